/*
 * Builds the /coffres command tree and its handlers, each behind its own permission check. Info
 * and reinitialiser first resolve what the issuing player is looking at through target, which
 * tests nearby carts before the block under the crosshair. They then work on the chest block
 * entity's own records, or on a LootState entry keyed by UUID for barrels and carts. Recharger
 * reloads LootConfig and reports whether that worked, and taux prints configured chances as
 * French-formatted percentages. Handlers return 1 on success and 0 when nothing is targeted or the
 * config cannot be read.
 */
package com.norralor.loot.command;

import com.norralor.loot.LootConfig;
import com.norralor.loot.Vanilla;
import com.norralor.loot.block.DynastyChestBlockEntity;
import com.norralor.loot.data.LootState;
import com.norralor.loot.loot.Containers;
import com.norralor.salary.api.DynastyPermissions;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Locale;
import java.util.UUID;

import net.minecraft.class_1297;
import net.minecraft.class_1693;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2186;
import net.minecraft.class_238;
import net.minecraft.class_239;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_3222;
import net.minecraft.class_3965;

/**
 * Commandes de coffres, regroupees sous un seul mot-cle.
 *
 *   /coffres taux           tous — les chances et leur mode d'emploi
 *   /coffres info           admin — table et joueurs du coffre vise
 *   /coffres reinitialiser  admin — repart a zero (le joueur vise, ou tout le monde si rien)
 *   /coffres recharger      admin — relit la config
 */
public final class CoffresCommand {

    /**
     * Only static members; the class is never instantiated.
     */
    private CoffresCommand() {
    }

    public static void register(CommandDispatcher<class_2168> dispatcher) {
        // The staff requirement sits on the reinitialiser node, which the optional "joueur"
        // argument is reached through. Without that argument reset receives null, which means
        // every player.
        dispatcher.register(class_2170.method_9247("coffres")
                .then(class_2170.method_9247("taux")
                        .requires(DynastyPermissions.player("dynasty.coffres.taux"))
                        .executes(CoffresCommand::taux))
                .then(class_2170.method_9247("info")
                        .requires(DynastyPermissions.staff("dynasty.coffres.admin", 2))
                        .executes(CoffresCommand::info))
                .then(class_2170.method_9247("reinitialiser")
                        .requires(DynastyPermissions.staff("dynasty.coffres.admin", 2))
                        .executes(c -> reset(c, null))
                        .then(class_2170.method_9244("joueur", class_2186.method_9305())
                                .executes(c -> reset(c, class_2186.method_9315(c, "joueur")))))
                .then(class_2170.method_9247("recharger")
                        .requires(DynastyPermissions.staff("dynasty.coffres.admin", 2))
                        .executes(c -> {
                            // Load returns false when the config cannot be read, and the message
                            // then says nothing changed. The true flag broadcasts this feedback to
                            // operators, unlike taux, which passes false.
                            boolean ok = LootConfig.load();
                            c.getSource().method_9226(() -> class_2561
                                    .method_43470(ok ? "Dynasty Loot : config rechargée."
                                            : "Dynasty Loot : config illisible, rien n'a changé (voir la console).")
                                    .method_27692(ok ? Vanilla.GREEN : Vanilla.RED), true);
                            return ok ? 1 : 0;
                        })));
    }

    private static String pct(double fraction) {
        // Locale.FRANCE gives a comma decimal separator and "%%" prints a literal percent sign, so
        // 0.125 becomes "12,5 %".
        return String.format(Locale.FRANCE, "%.1f %%", fraction * 100.0);
    }

    private static int taux(CommandContext<class_2168> context) {
        var config = LootConfig.get();
        var source = context.getSource();
        // Feedback is passed as a supplier, so each text is built only when it is actually sent.
        source.method_9226(() -> class_2561.method_43470("— Coffres de butin —").method_27692(Vanilla.GOLD), false);
        source.method_9226(() -> class_2561.method_43470("Coffre rare : " + pct(config.chance_coffre_rare)
                        + " des coffres (+" + config.tirages_supplementaires_rare + " tirage de butin)")
                .method_27692(Vanilla.YELLOW), false);
        source.method_9226(() -> class_2561.method_43470("MoonCoin : " + pct(config.chance_mooncoin)
                        + " par coffre et par joueur (" + config.mooncoins + ")")
                .method_27692(Vanilla.AQUA), false);
        source.method_9226(() -> class_2561.method_43470("Chaque joueur a son propre butin dans chaque coffre.")
                .method_27692(Vanilla.GRAY), false);
        return 1;
    }

    /**
     * Ce que regarde le joueur : un coffre, un tonneau de butin ou un wagonnet de butin.
     * {@code chest} n'est renseigne que pour un coffre ; autrement on pilote l'etat par
     * {@code stateId}.
     */
    private record Target(DynastyChestBlockEntity chest, UUID stateId, String label) {
    }

    // Les wagonnets de butin sont testes avant le bloc vise.
    private static Target target(class_3222 player) {
        class_243 eye = player.method_33571();
        // The view segment runs 6 blocks from the eyes along the look direction: end = eye + look
        // × 6.
        class_243 end = eye.method_1019(player.method_5828(1.0F).method_1021(6.0));

        // Candidates are class_1693 entities other than the player inside the segment's box grown
        // by 1. A cart matches only if its own box, grown by 0.3, crosses the segment and
        // LootState holds an entry for its UUID. Carts without an entry are skipped, and the first
        // match in query order wins, which is not necessarily the nearest.
        for (class_1297 cart : player.method_37908().method_8333(player,
                new class_238(eye, end).method_1014(1.0),
                e -> e instanceof class_1693)) {
            if (cart.method_5829().method_1014(0.3).method_992(eye, end).isPresent()
                    && LootState.get(player.method_5682()).get(cart.method_5667()) != null) {
                return new Target(null, cart.method_5667(), "Wagonnet de butin");
            }
        }

        // Block ray of the same 6-block reach, ignoring fluids; it is reached when no loot cart
        // matched.
        class_239 hit = player.method_5745(6.0, 1.0F, false);
        // A block hit result can still report a miss, so its type is checked as well.
        if (hit instanceof class_3965 block
                && hit.method_17783() == Vanilla.HIT_BLOCK) {
            class_2586 be = player.method_37908().method_8321(block.method_17777());
            if (be instanceof DynastyChestBlockEntity chest) {
                return new Target(chest, null, chest.isRare() ? "Coffre rare" : "Coffre délabré");
            }
            // Any other block entity, possibly none, is handed to Containers.barrelId; a null
            // answer means no target, and the method returns null.
            UUID barrel = Containers.barrelId(be);
            if (barrel != null) {
                return new Target(null, barrel, "Tonneau de butin");
            }
        }
        return null;
    }

    private static int info(CommandContext<class_2168> context)
            throws CommandSyntaxException {
        // Throws CommandSyntaxException when the source is not a player, which is why a non-player
        // source cannot use info.
        class_3222 player = context.getSource().method_9207();
        Target target = target(player);
        if (target == null) {
            player.method_7353(class_2561.method_43470(
                    "Regarde un coffre, un tonneau ou un wagonnet de butin.").method_27692(Vanilla.RED), false);
            return 0;
        }
        final String table;
        final int joueurs;
        final boolean vu;
        // Chests keep their own records, while barrels and carts go through the LootState entry. A
        // missing entry or table shows "aucune" and 0 players.
        if (target.chest() != null) {
            table = target.chest().lootTable() == null
                    ? "aucune" : target.chest().lootTable().method_29177().toString();
            joueurs = target.chest().nombreOuvreurs();
            vu = target.chest().aEteOuvertPar(player.method_5667());
        } else {
            LootState.Entry entry = LootState.get(player.method_5682())
                    .get(target.stateId());
            table = entry == null || entry.table == null
                    ? "aucune" : entry.table.method_29177().toString();
            joueurs = entry == null ? 0 : entry.joueurs.size();
            // Whether the issuer has already opened it is left to Containers.dejaOuvert rather
            // than a direct lookup in the player set.
            vu = entry != null && Containers.dejaOuvert(entry, player);
        }
        player.method_7353(class_2561.method_43470(target.label()).method_27692(Vanilla.GOLD), false);
        player.method_7353(class_2561.method_43470("Table : " + table).method_27692(Vanilla.GRAY), false);
        player.method_7353(class_2561.method_43470("Joueurs ayant leur butin : " + joueurs
                + (vu ? " (toi compris)" : " (pas toi)")).method_27692(Vanilla.GRAY), false);
        return 1;
    }

    private static int reset(CommandContext<class_2168> context,
                             class_3222 player) throws CommandSyntaxException {
        class_3222 issuer = context.getSource().method_9207();
        Target target = target(issuer);
        if (target == null) {
            issuer.method_7353(class_2561.method_43470(
                    "Regarde un coffre, un tonneau ou un wagonnet de butin.").method_27692(Vanilla.RED), false);
            return 0;
        }
        // A null UUID means every player: the chest branch passes it straight to reinitialiser,
        // and the state branch clears the whole set instead of removing one UUID.
        UUID who = player == null ? null : player.method_5667();
        if (target.chest() != null) {
            target.chest().reinitialiser(who);
        } else {
            LootState state = LootState.get(issuer.method_5682());
            LootState.Entry entry = state.get(target.stateId());
            if (entry != null) {
                if (who == null) entry.joueurs.clear();
                else entry.joueurs.remove(who);
                // Marks the saved state dirty so the edited player set gets written out with the
                // world.
                state.method_80();
            }
        }
        // Names either the targeted player or everyone, so the broadcast says whose loot will be
        // drawn again.
        String nom = player == null ? "tous les joueurs" : player.method_5477().getString();
        context.getSource().method_9226(() -> class_2561.method_43470(target.label()
                        + " réinitialisé pour " + nom + " : nouveau butin à la prochaine ouverture.")
                .method_27692(Vanilla.GREEN), true);
        return 1;
    }
}
