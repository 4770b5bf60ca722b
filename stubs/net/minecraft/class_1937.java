// Stand-in for Minecraft's World: block states, block entities and entities, kept in maps.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.minecraft.server.MinecraftServer;

/**
 * Blocks and block entities live in maps and entities in a list. Every position counts as loaded,
 * and a world with no server counts as client-side.
 */
public abstract class class_1937 {
    public final boolean field_9236;
    public final class_5819 field_9229;
    private final MinecraftServer server;
    private final class_5321<class_1937> key;
    final Map<class_2338, class_2680> states = new HashMap<>();
    final Map<class_2338, class_2586> blockEntities = new HashMap<>();
    final List<class_1297> entities = new ArrayList<>();
    /** The sounds played, in order. */
    public final List<class_3414> sounds = new ArrayList<>();

    protected class_1937(MinecraftServer server, class_5321<class_1937> key, long seed) {
        this.field_9236 = server == null;
        this.field_9229 = new class_5819(seed);
        this.server = server;
        this.key = key;
    }

    public MinecraftServer method_8503() { return server; }

    public class_5321<class_1937> method_27983() { return key; }

    public boolean method_22340(class_2338 pos) { return true; }

    public class_2680 method_8320(class_2338 pos) { return states.getOrDefault(pos, class_7923.AIR.method_9564()); }

    public class_2586 method_8321(class_2338 pos) { return blockEntities.get(pos); }

    /** A new block replaces the block entity; the same block keeps it, with its cached state updated. */
    public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
        class_2680 old = method_8320(pos);
        if (old.equals(state)) return false;
        states.put(pos, state);
        class_2586 be = blockEntities.get(pos);
        if (old.method_26204() != state.method_26204()) {
            if (be != null) blockEntities.remove(pos).markRemoved();
            class_2586 made = state.method_26204().method_10123(pos, state);
            if (made != null) addBlockEntity(made);
        } else if (be != null) {
            be.setCachedState(state);
        }
        if ((flags & 2) != 0) method_8413(pos, old, state, flags);
        return true;
    }

    public void addBlockEntity(class_2586 be) {
        be.setWorld(this);
        blockEntities.put(be.method_11016(), be);
        if (this instanceof class_3218 world) ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.invoker().onLoad(be, world);
    }

    public void spawnEntity(class_1297 entity) {
        entity.setWorld(this);
        entities.add(entity);
        if (this instanceof class_3218 world) ServerEntityEvents.ENTITY_LOAD.invoker().onLoad(entity, world);
    }

    /** Sends the block entity's update packet to the players, as the server does for a changed block. */
    public void method_8413(class_2338 pos, class_2680 oldState, class_2680 newState, int flags) {
        class_2586 be = blockEntities.get(pos);
        // Unlike Minecraft, only the block entity's packet goes out, to every online player
        // regardless of distance, and no block update packet is sent.
        class_2596<class_2602> packet = be == null || server == null ? null : be.method_38235();
        if (packet != null) for (class_3222 player : server.players) player.packets.add(packet);
    }

    public List<class_1297> method_8333(class_1297 except, class_238 box, Predicate<? super class_1297> predicate) {
        return entities.stream().filter(e -> e != except && e.method_5829().intersects(box) && predicate.test(e)).toList();
    }

    /**
     * Records the sound only; no player is sent it.
     */
    public void method_8396(class_1657 except, class_2338 pos, class_3414 sound, class_3419 category, float volume, float pitch) {
        sounds.add(sound);
    }
}
