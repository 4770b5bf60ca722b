package com.norralor.loot.loot;

import com.norralor.loot.DynastyLootMod;
import com.norralor.loot.LootConfig;
import com.norralor.loot.Vanilla;
import com.norralor.loot.block.DynastyChestBlock;
import com.norralor.loot.data.LootState;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.class_1657;
import net.minecraft.class_1693;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_1937;
import net.minecraft.class_2338;
import net.minecraft.class_2371;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3708;
import net.minecraft.class_3719;
import net.minecraft.class_4838;
import net.minecraft.class_5321;
import net.minecraft.class_747;

/**
 * Ouverture des conteneurs de butin convertis (tonneaux et wagonnets) :
 * chaque joueur reçoit son propre inventaire, tiré à sa première ouverture.
 * Si la configuration le demande, casser un conteneur de butin hors créatif
 * exige d'être accroupi.
 */
public final class Containers {

    private Containers() {}

    public static void register() {
        UseBlockCallback.EVENT.register((player, world, hand, hit) -> {
            // Only server-side players act. Spectators and the client side leave vanilla handling
            // alone.
            if (world.field_9236 || !(player instanceof class_3222 sp) || sp.method_7325())
                return Vanilla.PASS;
            class_2338 pos = hit.method_17777();
            // Un coffre vanilla non encore converti est converti à la
            // demande, avant l'ouverture.
            if (Conversion.convertNow((class_3218) world, pos)
                    && !(world.method_8321(pos) instanceof class_3719)) {
                return Vanilla.PASS; // coffre converti : son bloc gère l'ouverture
            }
            // Re-read after conversion, because the barrel may have just been given its marker.
            UUID id = barrelId(world.method_8321(pos));
            if (id == null) return Vanilla.PASS; // tonneau ordinaire

            // Accroupi avec un objet en main : on laisse l'usage vanilla.
            if (sp.method_21823() && !sp.method_6047().method_7960())
                return Vanilla.PASS;

            LootState.Entry e = LootState.get(sp.method_5682()).get(id);
            // A marked barrel with no stored entry behaves like an ordinary barrel.
            if (e == null) return Vanilla.PASS;
            openBarrel(sp, (class_3218) world, pos, id, e);
            return Vanilla.SUCCESS;
        });

        UseEntityCallback.EVENT.register((player, world, hand, target, hit) -> {
            if (world.field_9236 || !(player instanceof class_3222 sp)
                    || !(target instanceof class_1693 minecart))
                return Vanilla.PASS;
            // Minecarts need no marker: their entity UUID is the key in the loot state.
            LootState.Entry e = LootState.get(sp.method_5682()).get(minecart.method_5667());
            if (e == null) return Vanilla.PASS;
            // The lookup happens first, but the screen opens only for the call without a hit
            // point. A click that reaches this handler with and without one therefore opens it
            // once.
            if (hit != null) return Vanilla.PASS; // seule l'interaction sans point d'impact ouvre
            if (sp.method_7325()) return Vanilla.PASS;
            openMinecart(sp, (class_3218) world, minecart, e);
            return Vanilla.SUCCESS;
        });

        // Hors créatif, casser un conteneur de butin exige d'être accroupi.
        PlayerBlockBreakEvents.BEFORE.register((world, player, pos, state, be) -> {
            // Creative and crouching players break normally, as does everyone when the option is
            // off.
            if (!LootConfig.get().casser_accroupi
                    || player.method_7337() || player.method_5715()) return true;
            // Applies to converted chests and marked barrels only.
            if (!(state.method_26204() instanceof DynastyChestBlock) && barrelId(be) == null)
                return true;
            player.method_7353(class_2561.method_43471("message.dynasty_loot.accroupi")
                    .method_27692(Vanilla.GOLD), true);
            // Returning false cancels the break.
            return false;
        });
        PlayerBlockBreakEvents.AFTER.register((world, player, pos, state, be) -> {
            UUID id = barrelId(be);
            // Drops the broken barrel's entry so its player inventories are not kept. Converted
            // chests have no entry here.
            if (id != null && world.method_8503() != null)
                LootState.get(world.method_8503()).remove(id);
        });

        // Même règle pour frapper un wagonnet de butin.
        AttackEntityCallback.EVENT.register((player, world, hand, target, hit) -> {
            if (world.field_9236 || !(target instanceof class_1693 minecart)
                    || player.method_7337() || player.method_5715()
                    || !LootConfig.get().casser_accroupi) return Vanilla.PASS;
            if (LootState.get(world.method_8503()).get(minecart.method_5667()) == null)
                return Vanilla.PASS;
            player.method_7353(class_2561.method_43471("message.dynasty_loot.accroupi")
                    .method_27692(Vanilla.GOLD), true);
            // FAIL cancels the hit, so a loot minecart can't be broken without crouching.
            return Vanilla.FAIL;
        });
    }

    private static class_2371<class_1799> itemsFor(class_3222 sp, class_3218 level,
            class_243 tiragePos, LootState state, LootState.Entry e) {
        class_2371<class_1799> inv = e.joueurs.get(sp.method_5667());
        if (inv == null) {
            // Première ouverture par ce joueur : son inventaire est tiré puis conservé.
            inv = LootRoller.roll(level, tiragePos, e.table, e.seed, false,
                    LootConfig.get().mooncoin_tonneaux_wagonnets, sp, LootState.SIZE);
            // Stored and marked dirty straight away, so each player rolls at most once per
            // container, even across restarts.
            e.joueurs.put(sp.method_5667(), inv);
            state.method_80();
        }
        return inv;
    }

    private static void openBarrel(class_3222 sp, class_3218 level, class_2338 pos,
            UUID id, LootState.Entry e) {
        LootState state = LootState.get(sp.method_5682());
        class_243 tiragePos = class_243.method_24953(pos);
        class_2371<class_1799> inv = itemsFor(sp, level, tiragePos, state, e);

        // Copy of pos captured by the lambdas below.
        class_2338 barrelPos = pos.method_10062();
        PlayerLootInventory view = new PlayerLootInventory(inv, state::method_80,
                // Valide tant que le tonneau garde son marqueur et que le
                // joueur reste à moins de 8 blocs.
                () -> barrelId(level.method_8321(barrelPos)) != null
                        && sp.method_5707(class_243.method_24953(barrelPos)) <= 64.0,
                p -> barrelViewer(level, barrelPos, 1), p -> barrelViewer(level, barrelPos, -1)
        );

        sp.method_17355(new class_747((syncId, invPlayer, p) ->
                class_1707.method_19245(syncId, invPlayer, view),
                class_2561.method_43471("container.barrel")));
        class_4838.method_24733(sp, true);
    }

    /** Nombre de joueurs qui regardent chaque tonneau converti, par dimension. */
    private static final Map<class_5321<class_1937>, Map<class_2338, Integer>> BARREL_VIEWERS =
            new HashMap<>();

    /**
     * Met à jour le nombre de joueurs qui regardent le tonneau : le premier
     * l'ouvre avec son bruit, le dernier le referme.
     */
    private static void barrelViewer(class_3218 level, class_2338 pos, int dir) {
        Map<class_2338, Integer> viewers =
                BARREL_VIEWERS.computeIfAbsent(level.method_27983(), k -> new HashMap<>());
        int avant = viewers.getOrDefault(pos, 0);
        // Clamped at 0 so an extra close can't make the count negative. The entry is removed once
        // it reaches zero.
        int apres = Math.max(0, avant + dir);
        if (apres == 0) viewers.remove(pos);
        else viewers.put(pos, apres);

        class_2680 etat = level.method_8320(pos);
        // The count is updated even when the block is no longer a barrel; only the visual and
        // sound are skipped.
        if (!(etat.method_26204() instanceof class_3708)) return;
        // Only the 0 to 1 and 1 to 0 transitions change the block. Extra viewers make no noise.
        // The pitch ranges over 0.9 to 1.0.
        if (avant == 0 && apres > 0) {
            level.method_8652(pos, etat.method_11657(class_3708.field_18006, true), 3);
            level.method_8396(null, pos, Vanilla.sound("block.barrel.open"), Vanilla.BLOCKS,
                    0.5F, level.field_9229.method_43057() * 0.1F + 0.9F);
        } else if (avant > 0 && apres == 0) {
            level.method_8652(pos, etat.method_11657(class_3708.field_18006, false), 3);
            level.method_8396(null, pos, Vanilla.sound("block.barrel.close"), Vanilla.BLOCKS,
                    0.5F, level.field_9229.method_43057() * 0.1F + 0.9F);
        }
    }

    private static void openMinecart(class_3222 sp, class_3218 level, class_1693 minecart,
            LootState.Entry e) {
        LootState state = LootState.get(sp.method_5682());
        class_2371<class_1799> inv = itemsFor(sp, level, minecart.method_19538(), state, e);
        PlayerLootInventory view = new PlayerLootInventory(inv, state::method_80,
                () -> minecart.method_5805() && sp.method_5858(minecart) <= 64.0, null, null);
        sp.method_17355(new class_747((syncId, invPlayer, p) ->
                class_1707.method_19245(syncId, invPlayer, view), minecart.method_5476()));
        class_4838.method_24733(sp, true);
    }

    /** Vrai si ce joueur a déjà ouvert ce conteneur. */
    public static boolean dejaOuvert(LootState.Entry e, class_1657 joueur) {
        return e.joueurs.containsKey(joueur.method_5667());
    }

    /** Marqueur d'un tonneau converti : c'est lui qu'on teste pour le distinguer d'un tonneau ordinaire. */
    public static UUID barrelId(class_2586 be) {
        // Null for anything but a barrel, for a barrel without a marker, and for a marker that
        // isn't a valid UUID.
        if (!(be instanceof class_3719)) return null;
        String raw = ((AttachmentTarget) be)
                .getAttached(DynastyLootMod.MARQUEUR_TONNEAU);
        if (raw == null) return null;
        try { return UUID.fromString(raw); } catch (IllegalArgumentException e) { return null; }
    }
}
