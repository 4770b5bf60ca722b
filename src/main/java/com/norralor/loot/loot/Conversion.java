package com.norralor.loot.loot;

import com.norralor.loot.DynastyLootMod;
import com.norralor.loot.LootConfig;
import com.norralor.loot.Vanilla;
import com.norralor.loot.block.DynastyChestBlockEntity;
import com.norralor.loot.data.LootState;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerBlockEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerEntityEvents;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.minecraft.class_1693;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2586;
import net.minecraft.class_2595;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3719;
import net.minecraft.class_52;
import net.minecraft.class_5321;

/**
 * Conversion des conteneurs de butin vanilla.
 *
 * Coffres et tonneaux sont notés à leur chargement puis traités à la fin
 * du tick du monde qui les a chargés ; les wagonnets sont convertis dès
 * leur chargement.
 */
public final class Conversion {

    private Conversion() {}

    /** Positions des coffres et tonneaux chargés, à convertir à la fin du prochain tick de leur monde. */
    private static final Map<class_3218, Set<class_2338>> PENDING = new HashMap<>();

    public static void register() {
        ServerBlockEntityEvents.BLOCK_ENTITY_LOAD.register((be, level) -> {
            // Converted chests are also vanilla chest block entities, so they must be excluded
            // before the chest test.
            if (be instanceof DynastyChestBlockEntity) return;
            if (be instanceof class_2595 || be instanceof class_3719)
                PENDING.computeIfAbsent(level, l -> new LinkedHashSet<>())
                        .add(be.method_11016().method_10062());
        });
        ServerTickEvents.END_WORLD_TICK.register(Conversion::flush);
        ServerEntityEvents.ENTITY_LOAD.register((entity, level) -> {
            // Minecarts are converted right away. Reloading one is harmless: its table was
            // cleared, so the null-table check skips it.
            if (entity instanceof class_1693 minecart)
                convertMinecart(level, minecart);
        });
    }

    /**
     * Convertit à la demande le conteneur vanilla en pos. Vrai si un coffre
     * n'est plus un coffre vanilla après coup, ou si un tonneau à table de
     * loot a été traité.
     */
    public static boolean convertNow(class_3218 level, class_2338 pos) {
        // Excluded dimensions are never converted, and the caller then falls back to vanilla
        // behaviour.
        if (dimensionExclue(level)) return false;
        class_2586 be = level.method_8321(pos);
        if (be instanceof DynastyChestBlockEntity) return false;
        if (be instanceof class_2595 chest && chest.method_54869() != null) {
            convertChest(level, pos);
            // False when the chest stayed vanilla (not convertible, or its table is excluded), so
            // it opens the vanilla way.
            return !(level.method_8321(pos) instanceof class_2595 encore) || encore instanceof DynastyChestBlockEntity;
        }
        if (be instanceof class_3719 baril && baril.method_54869() != null) {
            convertBarrel(level, baril);
            // True even when convertBarrel skipped the barrel. The caller then finds no marker and
            // passes.
            return true;
        }
        return false;
    }

    private static boolean dimensionExclue(class_3218 level) {
        return LootConfig.get().dimensions_exclues.contains(level.method_27983().method_29177().toString());
    }

    private static void flush(class_3218 level) {
        // Removed before iterating, so block entities loaded during conversion go into a fresh set
        // for the next tick instead of this one.
        Set<class_2338> positions = PENDING.remove(level);
        // In an excluded dimension the pending positions are simply dropped.
        if (positions == null || positions.isEmpty() || dimensionExclue(level)) return;
        for (class_2338 pos : positions) {
            // Positions that are not loaded any more are dropped, not retried.
            if (!level.method_22340(pos)) continue;
            try {
                convertNow(level, pos);
            } catch (Exception e) {
                DynastyLootMod.LOGGER.warn("Conversion du conteneur en {} impossible", pos, e);
            }
        }
    }

    // -- ========== coffres ========== --

    private static boolean convertible(class_2680 state, LootConfig c) {
        // Plain and trapped chests each have their own config switch.
        return (state.method_27852(Vanilla.block("chest")) && c.convertir_coffres)
                || (state.method_27852(Vanilla.block("trapped_chest")) && c.convertir_coffres_pieges);
    }

    /** Le coffre vanilla à table de loot à convertir en pos, ou null. */
    private static class_2595 lootChestAt(class_3218 level, class_2338 pos) {
        if (!convertible(level.method_8320(pos), LootConfig.get())) return null;
        if (!(level.method_8321(pos) instanceof class_2595 chest)
                || chest instanceof DynastyChestBlockEntity) return null;
        class_5321<class_52> table = chest.method_54869();
        if (table == null || LootConfig.get().tableExclue(table.method_29177().toString()))
            return null;
        return chest;
    }

    /**
     * Le tirage de la rareté d'un coffre, déterministe : même monde, même
     * position, même réponse.
     */
    public static boolean tirageRare(class_3218 level, class_2338 pos) {
        // Multiplication binds tighter than XOR, so this is seed ^ (packedPos × constant). The
        // same world seed and position always give the same Random draw.
        return new Random(level.method_8412() ^ pos.method_10063() * 2685821657736338717L)
                .nextDouble() < LootConfig.get().chance_coffre_rare;
    }

    public static void convertChest(class_3218 level, class_2338 pos) {
        class_2595 first = lootChestAt(level, pos);
        if (first == null) return;
        class_2680 firstState = level.method_8320(pos);
        class_2745 firstType = firstState.method_11654(class_2281.field_10770);

        class_2338 pairedPos = null;
        class_2595 paired = null;
        if (firstType != Vanilla.SINGLE) {
            // Position of the other half of a double chest, taken from the first half's state.
            pairedPos = pos.method_10093(class_2281.method_9758(firstState));
            paired = lootChestAt(level, pairedPos);
        }

        // Un double coffre est rare pour les deux moitiés, ou pour aucune :
        // le tirage se fait sur la moitié de plus petite position compactée.
        boolean rare = tirageRare(level, paired == null ? pos
                : (pos.method_10063() < pairedPos.method_10063() ? pos : pairedPos));

        if (paired != null) {
            // Read before either half is replaced.
            class_2680 pairedState = level.method_8320(pairedPos);
            replace(level, pos, firstState, first, rare, firstType);
            replace(level, pairedPos, pairedState, paired, rare,
                    pairedState.method_11654(class_2281.field_10770));
        } else {
            // A half whose partner is not converted becomes a single chest.
            replace(level, pos, firstState, first, rare, Vanilla.SINGLE);
            // L'autre moitié, non convertible, redevient un coffre simple.
            if (pairedPos != null) {
                class_2680 pairedState = level.method_8320(pairedPos);
                if (pairedState.method_26204() instanceof class_2281
                        && pairedState.method_28498(class_2281.field_10770))
                    level.method_8652(pairedPos, pairedState.method_11657(class_2281.field_10770, Vanilla.SINGLE),
                            18);
            }
        }
    }

    private static void replace(class_3218 level, class_2338 pos, class_2680 oldState,
            class_2595 oldBe, boolean rare, class_2745 chestType) {
        class_5321<class_52> table = oldBe.method_54869();
        // Table and seed are read before the vanilla chest's table is cleared.
        long seed = oldBe.method_54870();
        // Une graine nulle est remplacée par une graine tirée au hasard.
        if (seed == 0L) seed = level.field_9229.method_43055();
        // Retire la table du coffre vanilla avant de le remplacer.
        oldBe.method_11285(null);
        oldBe.method_5431();
        // Keeps two properties of the old chest and sets the chest type decided by the caller.
        class_2680 newState = (rare ? DynastyLootMod.COFFRE_RARE : DynastyLootMod.COFFRE_ABIME).method_9564()
                .method_11657(class_2281.field_10768, oldState.method_11654(class_2281.field_10768))
                .method_11657(class_2281.field_10770, chestType)
                .method_11657(class_2281.field_10772, oldState.method_11654(class_2281.field_10772));
        level.method_8652(pos, newState, 18);
        // Only a block entity of the converted type receives the table and seed.
        if (level.method_8321(pos) instanceof DynastyChestBlockEntity dcbe)
            dcbe.setup(table, seed);
    }

    // -- ========== tonneaux ========== --

    private static void convertBarrel(class_3218 level, class_3719 barrel) {
        LootConfig c = LootConfig.get();
        class_5321<class_52> table = barrel.method_54869();
        if (!c.tonneaux || table == null || c.tableExclue(table.method_29177().toString()))
            return;
        long seed = barrel.method_54870();
        // A zero seed is replaced by a random one, so the stored seed is never 0.
        if (seed == 0L) seed = level.field_9229.method_43055();
        // Le tonneau reste un bloc vanilla ; un marqueur le lie à son entrée
        // dans l'état persistant.
        UUID id = UUID.randomUUID();
        LootState.get(level.method_8503()).add(id, table, seed);
        // The vanilla table is cleared, so a later load finds no table and this barrel is never
        // converted twice.
        barrel.method_11285(null);
        ((AttachmentTarget) barrel)
                .setAttached(DynastyLootMod.MARQUEUR_TONNEAU, id.toString());
        // Marked dirty so the cleared table and the new marker are saved with the barrel.
        barrel.method_5431();
    }

    // -- ========== wagonnets ========== --

    private static void convertMinecart(class_3218 level, class_1693 minecart) {
        LootConfig c = LootConfig.get();
        class_5321<class_52> table = minecart.method_42276();
        // Minecarts don't go through convertNow, so the dimension exclusion is checked here.
        if (!c.wagonnets || table == null || dimensionExclue(level)
                || c.tableExclue(table.method_29177().toString()))
            return;
        // Seuls les wagonnets de 27 emplacements sont convertis.
        if (minecart.method_5439() != LootState.SIZE) return;
        long seed = minecart.method_42277();
        if (seed == 0L) seed = level.field_9229.method_43055();
        LootState.get(level.method_8503()).add(minecart.method_5667(), table, seed);
        // Clearing the table is what keeps later loads of this minecart from adding a second
        // entry.
        minecart.method_42275(null);
    }
}
