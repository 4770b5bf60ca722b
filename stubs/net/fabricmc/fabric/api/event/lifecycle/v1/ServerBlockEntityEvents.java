// Stand-in for Fabric API's ServerBlockEntityEvents: a block entity added to a server world.
package net.fabricmc.fabric.api.event.lifecycle.v1;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_2586;
import net.minecraft.class_3218;

public final class ServerBlockEntityEvents {
    public static final Event<Load> BLOCK_ENTITY_LOAD = EventFactory.createArrayBacked(Load.class,
            listeners -> (be, world) -> { for (Load l : listeners) l.onLoad(be, world); });

    private ServerBlockEntityEvents() {}

    @FunctionalInterface
    public interface Load {
        void onLoad(class_2586 blockEntity, class_3218 world);
    }
}
