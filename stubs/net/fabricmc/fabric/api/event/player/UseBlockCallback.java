// Stand-in for Fabric API's UseBlockCallback: the first listener not to PASS decides a block use.
package net.fabricmc.fabric.api.event.player;

import net.fabricmc.fabric.api.event.Event;
import net.fabricmc.fabric.api.event.EventFactory;
import net.minecraft.class_1268;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1937;
import net.minecraft.class_3965;

/**
 * Listeners run in order; the first result other than PASS is returned, otherwise PASS.
 */
@FunctionalInterface
public interface UseBlockCallback {
    Event<UseBlockCallback> EVENT = EventFactory.createArrayBacked(UseBlockCallback.class, listeners -> (player, world, hand, hit) -> {
        for (UseBlockCallback l : listeners) {
            class_1269 result = l.interact(player, world, hand, hit);
            if (result != class_1269.PASS) return result;
        }
        return class_1269.PASS;
    });

    class_1269 interact(class_1657 player, class_1937 world, class_1268 hand, class_3965 hitResult);
}
