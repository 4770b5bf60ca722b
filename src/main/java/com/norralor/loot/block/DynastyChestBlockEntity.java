/*
 * Chest block entity that holds a loot table key and seed, and gives each player their own 27-slot
 * contents on their first opening. LootRoller rolls those contents from the table, seed, rare flag
 * and player. They are stored by UUID, and the set of opener UUIDs is kept separately. Both are
 * saved to NBT under DynastyLoot, but only the opener set goes into the client payload. Each
 * change marks the entity dirty and calls sync, which triggers a block update.
 */
package com.norralor.loot.block;

import com.norralor.loot.DynastyLootMod;
import com.norralor.loot.Vanilla;
import com.norralor.loot.loot.LootRoller;
import com.norralor.loot.loot.PlayerLootInventory;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1262;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2487;
import net.minecraft.class_2595;
import net.minecraft.class_2596;
import net.minecraft.class_2602;
import net.minecraft.class_2622;
import net.minecraft.class_2680;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7225;

/** Coffre de joueur : 27 emplacements, un butin distinct par ouvreur. */
public class DynastyChestBlockEntity extends class_2595 {

    public static final int SIZE = 27;

    /**
     * Both are set together by setup. table stays null if setup never ran or a saved id failed to
     * parse.
     */
    private class_5321<class_52> table;
    private long seed;

    /** Butin matérialisé par joueur. */
    private final Map<UUID, class_2371<class_1799>> joueurs = new HashMap<>();
    /**
     * Kept apart from joueurs because this set is what clients receive; the contents stay on the
     * server.
     */
    private final Set<UUID> ouvreurs = new HashSet<>();

    public DynastyChestBlockEntity(class_2338 pos, class_2680 state) {
        super(DynastyLootMod.COFFRE_BE, pos, state);
    }

    public void setup(class_5321<class_52> table, long seed) {
        this.table = table;
        this.seed = seed;
        // Marks the entity dirty so the new table and seed are saved.
        method_5431();
    }

    public class_5321<class_52> lootTable() {
        return table;
    }

    /**
     * Read from the block now in place, not from a stored flag.
     */
    public boolean isRare() {
        return method_11010().method_26204() instanceof DynastyChestBlock block && block.isRare();
    }

    public boolean aEteOuvertPar(UUID uuid) {
        return ouvreurs.contains(uuid);
    }

    public int nombreOuvreurs() {
        return ouvreurs.size();
    }

    /**
     * A null UUID wipes every player; any other UUID wipes only that player, whose next opening
     * then rolls fresh loot.
     */
    public void reinitialiser(UUID joueur) {
        if (joueur == null) {
            joueurs.clear();
            ouvreurs.clear();
        } else {
            joueurs.remove(joueur);
            ouvreurs.remove(joueur);
        }
        method_5431();
        sync();
    }

    public PlayerLootInventory inventoryFor(class_3222 player) {
        // On a first opening the contents are rolled, stored and the player recorded. Later calls
        // return the same stored list, so edits made through the view change the saved contents.
        class_2371<class_1799> contenu = joueurs.get(player.method_5667());
        if (contenu == null) {
            // The cast expects a server level, and the roll uses the centre of this block's
            // position.
            contenu = LootRoller.roll((class_3218) field_11863,
                    class_243.method_24953(field_11867), table, seed, isRare(), true, player, SIZE);
            joueurs.put(player.method_5667(), contenu);
            ouvreurs.add(player.method_5667());
            method_5431();
            sync();
        }
        // Passing method_5431 lets the view mark this entity dirty when its contents change.
        return new PlayerLootInventory(contenu, this::method_5431,
                // Utilisable tant que la BlockEntity n'est pas supprimée, est toujours en place
                // et que le joueur est à 8 blocs au plus.
                () -> !method_11015() && field_11863 != null
                        && field_11863.method_8321(field_11867) == this
                        && player.method_5707(class_243.method_24953(field_11867)) <= 64.0,
                ouvreur -> method_5435(ouvreur), ouvreur -> method_5432(ouvreur));
    }

    /** Rejoue le même état pour envoyer les données de synchronisation aux clients. */
    private void sync() {
        // Skipped when there is no level yet or on the client.
        if (field_11863 == null || field_11863.field_9236) {
            return;
        }
        class_2680 etat = method_11010();
        // Passing the same state as old and new with flag 3 changes nothing in the world but still
        // sends an update out.
        field_11863.method_8413(field_11867, etat, etat, 3);
    }

    @Override
    public void method_31671() {
    }

    @Override
    public boolean method_5437(int slot, class_1799 stack) {
        return false;
    }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        // The superclass writes first; this class's data goes into its own DynastyLoot compound so
        // its keys stay apart from the superclass's.
        super.method_11007(nbt, registries);
        class_2487 data = new class_2487();
        if (table != null) {
            data.method_10582("table", table.method_29177().toString());
        }
        // The seed is written even when table is null.
        data.method_10544("seed", seed);
        data.method_10566("ouvreurs", ouvreursNbt());
        class_2487 joueursNbt = new class_2487();
        for (Map.Entry<UUID, class_2371<class_1799>> entree : joueurs.entrySet()) {
            class_2487 contenu = new class_2487();
            // Each player's list is saved under that player's UUID string.
            class_1262.method_5426(contenu, entree.getValue(), registries);
            joueursNbt.method_10566(entree.getKey().toString(), contenu);
        }
        data.method_10566("joueurs", joueursNbt);
        nbt.method_10566("DynastyLoot", data);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        super.method_11014(nbt, registries);
        // Cleared before the early return so a tag without DynastyLoot leaves no stale openers;
        // joueurs is left as is in that case.
        ouvreurs.clear();
        // 10 and 8 are the NBT type ids for compound and string.
        if (!nbt.method_10573("DynastyLoot", 10)) {
            return;
        }
        class_2487 data = nbt.method_10562("DynastyLoot");
        class_2487 ouvreursNbt = data.method_10562("ouvreurs");
        // Only the keys count; a key that is not a valid UUID is skipped.
        for (String cle : ouvreursNbt.method_10541()) {
            try {
                ouvreurs.add(UUID.fromString(cle));
            } catch (IllegalArgumentException ignore) {
            }
        }
        if (data.method_10573("table", 8)) {
            class_2960 id = class_2960.method_12829(data.method_10558("table"));
            // If method_12829 returns null, the table becomes null.
            table = id == null ? null : class_5321.method_29179(Vanilla.LOOT_TABLE_REGISTRY, id);
        }
        if (data.method_10545("seed")) {
            seed = data.method_10537("seed");
        }
        if (data.method_10573("joueurs", 10)) {
            joueurs.clear();
            class_2487 joueursNbt = data.method_10562("joueurs");
            for (String cle : joueursNbt.method_10541()) {
                try {
                    // Each list starts as SIZE empty stacks before reading. A key that fails to
                    // parse as a UUID drops the entry after it has been read.
                    class_2371<class_1799> contenu = class_2371.method_10213(SIZE, class_1799.field_8037);
                    class_1262.method_5429(joueursNbt.method_10562(cle), contenu, registries);
                    joueurs.put(UUID.fromString(cle), contenu);
                } catch (IllegalArgumentException ignore) {
                }
            }
        }
    }

    /**
     * Openers are saved as keys with the value true, matching the key-only reader.
     */
    private class_2487 ouvreursNbt() {
        class_2487 tag = new class_2487();
        for (UUID uuid : ouvreurs) {
            tag.method_10556(uuid.toString(), true);
        }
        return tag;
    }

    @Override
    public class_2487 method_16887(class_7225.class_7874 registries) {
        class_2487 tag = new class_2487();
        class_2487 data = new class_2487();
        data.method_10566("ouvreurs", ouvreursNbt());
        tag.method_10566("DynastyLoot", data);
        return tag;
    }

    @Override
    public class_2596<class_2602> method_38235() {
        // The update packet is built from this entity, whose payload is the opener-only tag above.
        return class_2622.method_38585(this);
    }

}
