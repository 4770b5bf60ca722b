// Stand-in for Minecraft's ServerWorld: a dimension of the server, its seed, persistent states, ticks and saves.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.server.MinecraftServer;

public class class_3218 extends class_1937 implements AttachmentTarget {
    private final long seed;
    private final class_26 persistentStates;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    /** A world with the persistent states of its save; its blocks and entities come with load. */
    public class_3218(MinecraftServer server, class_5321<class_1937> key, long seed, class_2487 save) {
        super(server, key, seed);
        this.seed = seed;
        this.persistentStates = new class_26(save.method_10562("data"));
    }

    /** Reads back the saved blocks and entities, as chunks load once the server holds the world. */
    public void load(class_2487 save) {
        class_2487 blocks = save.method_10562("blocs");
        for (String at : blocks.method_10541()) {
            String[] xyz = at.split(" ");
            class_2338 pos = new class_2338(Integer.parseInt(xyz[0]), Integer.parseInt(xyz[1]), Integer.parseInt(xyz[2]));
            class_2487 block = blocks.method_10562(at);
            class_2680 state = class_2680.fromNbt(block.method_10562("state"));
            states.put(pos, state);
            if (block.method_10545("be")) addBlockEntity(class_2586.createFromNbt(pos, state, block.method_10562("be")));
        }
        class_2487 saved = save.method_10562("entites");
        for (String uuid : saved.method_10541()) spawnEntity(class_1693.fromNbt(saved.method_10562(uuid)));
    }

    public class_26 method_17983() { return persistentStates; }

    public long method_8412() { return seed; }

    /**
     * Fires only the end-of-tick event, where Minecraft also fires START_WORLD_TICK and ticks
     * blocks and entities.
     */
    public void tick() { ServerTickEvents.END_WORLD_TICK.invoker().onEndTick(this); }

    public class_2487 save() {
        class_2487 save = new class_2487(), blocks = new class_2487(), saved = new class_2487();
        states.forEach((pos, state) -> {
            class_2487 block = new class_2487();
            block.method_10566("state", state.toNbt());
            if (blockEntities.containsKey(pos)) block.method_10566("be", blockEntities.get(pos).createNbt());
            blocks.method_10566(pos.x() + " " + pos.y() + " " + pos.z(), block);
        });
        // Saves only minecarts; Minecraft saves every entity that persists.
        for (class_1297 e : entities) if (e instanceof class_1693 minecart) saved.method_10566(e.method_5667().toString(), minecart.toNbt());
        save.method_10566("blocs", blocks);
        save.method_10566("entites", saved);
        save.method_10566("data", persistentStates.save());
        return save;
    }

    @Override public Map<AttachmentType<?>, Object> attachments() { return attachments; }
}
