package com.norralor.loot.loot;

import com.norralor.loot.DynastyLootMod;
import com.norralor.loot.LootConfig;
import com.norralor.loot.Vanilla;
import com.norralor.salary.api.DynastyEconomy;
import com.norralor.salary.api.DynastyPermissions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.ThreadLocalRandom;

import net.minecraft.class_1277;
import net.minecraft.class_174;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_8567;

/** Tirage de butin au niveau d'UN coffre. */
public final class LootRoller {

    private LootRoller() {}

    /** Graine aléatoire non nulle, fraîche pour chaque tirage. */
    private static long freshSeed() {
        // A zero draw is replaced by 1, so the seed passed to the table is never zero.
        long s = ThreadLocalRandom.current().nextLong();
        return s == 0 ? 1L : s;
    }

    /**
     * Tire le butin de la table {@code key} pour {@code player} puis, si demandé, des mooncoins. Retourne une liste de
     * {@code size} cases prête à remplir un inventaire.
     *
     * @param isRare active les tirages supplémentaires (tirages_supplementaires_rare) et le multiplicateur mooncoin rare
     * @param mooncoinRoll faut-il tenter le mooncoin
     */
    public static class_2371<class_1799> roll(class_3218 level, class_243 origin, class_5321<class_52> key, long seed, boolean isRare,
                                              boolean mooncoinRoll, class_3222 player, int size) {
        LootConfig cfg = LootConfig.get();
        class_1277 inventory = new class_1277(size);

        // Butin de la table (graine fraîche par tirage), tirages supplémentaires si rare
        if (key != null) {
            class_52 table = level.method_8503().method_58576().method_58295(key);
            // A missing table is only logged and reported here; the roll below still runs on the
            // table that was returned.
            if (table == Vanilla.emptyLootTable()) {
                // Table introuvable : l'erreur est tracée, et signalée au joueur s'il a la permission admin.
                DynastyLootMod.LOGGER.error("Table de butin introuvable « {} » (coffre en {} {}) : vérifie son nom ou le mod qui la fournit",
                        key.method_29177(), level.method_27983().method_29177(), origin);
                // The message goes only to players who pass this permission check; everyone else
                // gets the log entry alone.
                if (DynastyPermissions.check(player, "dynasty.coffres.admin", 2)) {
                    player.method_7353(class_2561.method_43470("[Dynasty Loot] Table de butin introuvable : " + key.method_29177())
                            .method_27692(Vanilla.RED), false);
                }
            }
            class_8567 params = new class_8567.class_8568(level)
                    .method_51874(Vanilla.origin(), origin)
                    .method_51874(Vanilla.thisEntity(), player)
                    .method_51871(player.method_7292())
                    .method_51875(Vanilla.chestContext());
            table.method_329(inventory, params, freshSeed());
            // A negative config value is clamped to 0. For example, a rare chest with
            // tirages_supplementaires_rare = 2 rolls the table 3 times, and a normal chest rolls
            // it once.
            int extras = isRare ? Math.max(0, cfg.tirages_supplementaires_rare) : 0;
            // Each extra roll gets its own seed and adds to the same inventory as the first roll.
            for (int i = 1; i <= extras; i++) table.method_329(inventory, params, freshSeed());
            // Déclencheur de critère vanilla « coffre ouvert »
            class_174.field_24479.method_27993(player, key);
        }

        // Mooncoin de bonus, tiré selon une chance configurable (multipliée si rare)
        if (mooncoinRoll && cfg.mooncoins > 0) {
            // For example, 0.1 × 2.0 gives 0.2, about one rare chest in five. Since nextDouble()
            // is in [0, 1), a chance at or above 1 always succeeds and a chance at or below 0
            // never does.
            double chance = cfg.chance_mooncoin * (isRare ? cfg.multiplicateur_mooncoin_rare : 1.0);
            Random rnd = ThreadLocalRandom.current();
            if (rnd.nextDouble() < chance) {
                addCoins(inventory, rnd, cfg.mooncoins);
                DynastyLootMod.LOGGER.info("{} trouve {} MoonCoin(s) dans un coffre ({})",
                        player.method_5477().getString(), cfg.mooncoins, key == null ? "?" : key.method_29177());
            }
        }

        // Copie vers une liste de la taille demandée
        class_2371<class_1799> out = class_2371.method_10213(size, class_1799.field_8037);
        // Copies the first size slots of the working inventory into the returned list.
        for (int s = 0; s < size; s++) out.set(s, inventory.method_5438(s));
        return out;
    }

    /** L'item mooncoin de DynastyEconomy, sinon celui du registre. */
    private static class_1792 coinItem() {
        class_1792 c = null;
        // Any error from DynastyEconomy is swallowed and the registry lookup below is used
        // instead.
        try { c = DynastyEconomy.coinItem(); } catch (Throwable ignored) {}
        // Air is treated like a missing item, so it also falls back to the registry lookup.
        if (c == null || c == class_1802.field_8162) {
            c = class_7923.field_41178.method_10223(class_2960.method_60655("norralor_salary", "mooncoin"));
        }
        return c;
    }

    /** Ajoute {@code n} mooncoins : case vide choisie au hasard, sinon fusion dans un stack existant non plein (jamais d'écrasement). */
    private static void addCoins(class_1277 inventory, Random rnd, int n) {
        class_1792 coin = coinItem();
        // If no usable coin item resolves, no coins are added.
        if (coin == null || coin == class_1802.field_8162) return;
        List<Integer> empty = new ArrayList<>();
        for (int s = 0; s < inventory.method_5439(); s++) if (inventory.method_5438(s).method_7960()) empty.add(s);
        class_1799 coins = new class_1799(coin, n);
        // 1) case vide au hasard
        if (!empty.isEmpty()) {
            // Placing the stack in a random empty slot never overwrites loot.
            inventory.method_5447(empty.get(rnd.nextInt(empty.size())), coins);
            return;
        }
        // 2) sinon fusion dans un stack du même item non plein ; coffre plein : rien
        for (int s = 0; s < inventory.method_5439(); s++) {
            class_1799 st = inventory.method_5438(s);
            // The merge happens only when all n coins fit in one existing stack. If no stack has
            // room, the coins are not added.
            if (st.method_31574(coin) && st.method_7947() + n <= st.method_7914()) { st.method_7933(n); return; }
        }
    }
}
