/*
 * Keeps loot containers persistently, keyed by UUID, in a saved state named "dynasty_loot" that
 * get(server) obtains from one server world's state manager. Each entry stores a loot table key, a
 * seed and one inventory per player UUID. add and remove call method_80 so the change is saved.
 * method_75 writes every entry under "conteneurs", and fromNbt rebuilds the map from that
 * compound.
 */
package com.norralor.loot.data;

import com.norralor.loot.Vanilla;

import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_18;
import net.minecraft.class_2371;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7225;
import net.minecraft.server.MinecraftServer;

/**
 * État persistant des conteneurs de butin convertis : pour chacun, sa table
 * de loot, sa graine et l'inventaire tiré pour chaque joueur qui l'a ouvert.
 */
public class LootState extends class_18 {

    /**
     * Slot count of each player inventory; fromNbt allocates inventories of this size before
     * filling them.
     */
    public static final int SIZE = 27;

    /** Une entrée par conteneur : sa table de loot, sa graine, et l'inventaire de chaque joueur qui l'a ouvert. */
    public static class Entry {
        /** Null si l'identifiant de table n'a pas pu être relu. */
        public class_5321<class_52> table;
        public long seed;
        /**
         * Saved as a compound whose keys are the player UUID strings.
         */
        public final java.util.Map<UUID, class_2371<class_1799>> joueurs = new java.util.HashMap<>();
    }

    private final java.util.Map<UUID, Entry> entries = new java.util.HashMap<>();

    private static final class_18.class_8645<LootState> TYPE = new class_18.class_8645<>(
            LootState::new, LootState::fromNbt, null);

    public static LootState get(MinecraftServer server) {
        return server.method_30002().method_17983().method_17924(
                TYPE, "dynasty_loot");
    }

    /**
     * Returns null for an unknown id.
     */
    public Entry get(UUID id) { return entries.get(id); }

    /**
     * Replaces any existing entry for the same id, discarding its player inventories.
     */
    public void add(UUID id, class_5321<class_52> table, long seed) {
        Entry e = new Entry();
        e.table = table;
        e.seed = seed;
        entries.put(id, e);
        method_80();
    }

    public void remove(UUID id) {
        // Only marks the state for saving when an entry was actually removed.
        if (entries.remove(id) != null) method_80();
    }

    public int count() {
        return entries.size();
    }

    @Override
    public class_2487 method_75(class_2487 nbt, class_7225.class_7874 lookup) {
        class_2487 list = new class_2487();
        for (java.util.Map.Entry<UUID, Entry> ent : entries.entrySet()) {
            Entry e = ent.getValue();
            class_2487 c = new class_2487();
            // A null table is simply not written, so on reload the key is absent and the table
            // stays null.
            if (e.table != null) c.method_10582("table", e.table.method_29177().toString());
            c.method_10544("seed", e.seed);
            class_2487 joueurs = new class_2487();
            for (java.util.Map.Entry<UUID, class_2371<class_1799>> j : e.joueurs.entrySet()) {
                class_2487 inv = new class_2487();
                class_1262.method_5426(inv, j.getValue(), lookup);
                joueurs.method_10566(j.getKey().toString(), inv);
            }
            c.method_10566("joueurs", joueurs);
            list.method_10566(ent.getKey().toString(), c);
        }
        nbt.method_10566("conteneurs", list);
        return nbt;
    }

    private static LootState fromNbt(class_2487 nbt, class_7225.class_7874 lookup) {
        LootState s = new LootState();
        class_2487 list = nbt.method_10562("conteneurs");
        for (String key : list.method_10541()) {
            try {
                class_2487 c = list.method_10562(key);
                Entry e = new Entry();
                // The check requires a string tag (type 8 in NBT); a missing or differently typed
                // "table" leaves t null.
                class_2960 t = c.method_10573("table", 8)
                        ? class_2960.method_12829(c.method_10558("table")) : null;
                e.table = t == null ? null : class_5321.method_29179(Vanilla.LOOT_TABLE_REGISTRY, t);
                e.seed = c.method_10537("seed");
                class_2487 joueurs = c.method_10562("joueurs");
                for (String js : joueurs.method_10541()) {
                    // Prefilled with empty stacks so that slots absent from the saved compound
                    // stay empty.
                    class_2371<class_1799> inv = class_2371.method_10213(SIZE, class_1799.field_8037);
                    class_1262.method_5429(joueurs.method_10562(js), inv, lookup);
                    // A malformed player key throws here and discards the whole container entry,
                    // including players already read.
                    e.joueurs.put(UUID.fromString(js), inv);
                }
                s.entries.put(UUID.fromString(key), e);
            } catch (IllegalArgumentException ignore) {
                // id corrompu, l'entrée est jetée.
            }
        }
        return s;
    }
}
