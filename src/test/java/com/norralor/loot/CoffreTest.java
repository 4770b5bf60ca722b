/*
 * Tests how loot chests are converted and opened on a test server built by Hote. After a server
 * tick, a chest that has a loot table becomes a rare or damaged block, and each player gets their
 * own contents. Configuration keys can exclude containers or change rarity, extra draws and
 * MoonCoin placement. Several tests follow the same pattern: build the server from a JSON string,
 * place chests, call serveur.tick() to run conversion, then open the chests as players. The
 * helpers ouvrir, compte and piles are also used by CommandeTest and ConteneurTest.
 */
package com.norralor.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norralor.loot.block.DynastyChestBlockEntity;
import com.norralor.loot.loot.Conversion;
import com.norralor.salary.api.DynastyEconomy;

import java.util.List;

import net.minecraft.class_1263;
import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_52;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CoffreTest {
    /**
     * ICI is the main test position. A_COTE is one block east of it and is used either as the
     * second half of a double chest or as an independent second chest.
     */
    private static final class_2338 ICI = new class_2338(0, 64, 0);
    private static final class_2338 A_COTE = ICI.method_10093(class_2350.EAST);

    /**
     * Uses the block at pos as the player would and returns the inventory of the screen that
     * opened. It returns null when no screen is open, which is how tests detect a refused opening.
     * Any open screen is assumed to be a class_1707.
     */
    static class_1263 ouvrir(class_3222 joueur, class_2338 pos) {
        joueur.useBlock(pos);
        return joueur.screen == null ? null : ((class_1707) joueur.screen).inventory;
    }

    /**
     * Adds up the stack sizes of every slot that holds the given item, so several partial stacks
     * of the same item are counted together. An inventory with no match gives 0.
     */
    static int compte(class_1263 inventaire, class_1792 item) {
        int n = 0;
        for (int i = 0; i < inventaire.method_5439(); i++) {
            if (inventaire.method_5438(i).method_31574(item)) n += inventaire.method_5438(i).method_7947();
        }
        return n;
    }

    /**
     * Counts non-empty slots, not items, so one stack of 30 counts as 1.
     */
    static int piles(class_1263 inventaire) {
        int n = 0;
        for (int i = 0; i < inventaire.method_5439(); i++) if (!inventaire.method_5438(i).method_7960()) n++;
        return n;
    }

    @Test
    void unCoffreDeButinDevientRareOuAbimeALaFinDuTick() {
        MinecraftServer serveur = Hote.serveur();
        class_3218 monde = serveur.method_30002();
        Hote.coffre(monde, ICI, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        // Sets this boolean property to true before conversion, so the later assertion proves that
        // conversion keeps it.
        monde.method_8652(ICI, monde.method_8320(ICI).method_11657(class_2281.field_10772, true), 3);
        assertTrue(monde.method_8320(ICI).method_27852(class_7923.CHEST_BLOCK));

        // This tick triggers conversion. Before it, the block is still the vanilla chest, as the
        // assertion above checks.
        serveur.tick();
        DynastyChestBlockEntity coffre = (DynastyChestBlockEntity) monde.method_8321(ICI);
        // The drawn rarity must equal Conversion.tirageRare for this world and position. The block
        // is then expected to be the matching rare or damaged variant, facing NORTH, and to keep
        // Hote.TABLE.
        assertEquals(Conversion.tirageRare(monde, ICI), coffre.isRare());
        assertSame(coffre.isRare() ? DynastyLootMod.COFFRE_RARE : DynastyLootMod.COFFRE_ABIME, monde.method_8320(ICI).method_26204());
        assertEquals(class_2350.NORTH, monde.method_8320(ICI).method_11654(class_2281.field_10768));
        assertTrue(monde.method_8320(ICI).method_11654(class_2281.field_10772));
        assertEquals(Hote.TABLE, coffre.lootTable());
    }

    @Test
    void lesDeuxMoitiesDUnCoffreDoubleOntLaMemeRarete() {
        // The rare chance is forced to 0.0 and then to 1.0, so the result is known in advance:
        // both halves must become COFFRE_ABIME at 0.0 and COFFRE_RARE at 1.0. This proves that
        // both halves share one draw.
        for (double chance : new double[] {0.0, 1.0}) {
            MinecraftServer serveur = Hote.serveur("{\"chance_coffre_rare\": " + chance + "}");
            class_3218 monde = serveur.method_30002();
            Hote.coffreDouble(monde, ICI, A_COTE);
            serveur.tick();
            var attendu = chance == 1.0 ? DynastyLootMod.COFFRE_RARE : DynastyLootMod.COFFRE_ABIME;
            assertSame(attendu, monde.method_8320(ICI).method_26204());
            assertSame(attendu, monde.method_8320(A_COTE).method_26204());
            // After conversion the east half must still be a RIGHT half, so the pair stays joined.
            assertEquals(class_2745.RIGHT, monde.method_8320(A_COTE).method_11654(class_2281.field_10770));
        }
    }

    /**
     * Only the LEFT half has a table; its RIGHT neighbour has null. The half with the table
     * converts, and both blocks end up SINGLE, with the neighbour left as a vanilla chest. This
     * means a converted block is never left joined to an unconverted one.
     */
    @Test
    void uneMoitieSansPartenaireConvertibleDevientUnCoffreSimple() {
        MinecraftServer serveur = Hote.serveur();
        class_3218 monde = serveur.method_30002();
        Hote.coffre(monde, ICI, class_7923.CHEST_BLOCK, class_2745.LEFT, Hote.TABLE);
        Hote.coffre(monde, A_COTE, class_7923.CHEST_BLOCK, class_2745.RIGHT, null);
        serveur.tick();
        assertTrue(monde.method_8321(ICI) instanceof DynastyChestBlockEntity);
        assertEquals(class_2745.SINGLE, monde.method_8320(ICI).method_11654(class_2281.field_10770));
        assertTrue(monde.method_8320(A_COTE).method_27852(class_7923.CHEST_BLOCK));
        assertEquals(class_2745.SINGLE, monde.method_8320(A_COTE).method_11654(class_2281.field_10770));
    }

    @Test
    void lesCoffresExclusRestentVanilla() {
        // Each chest below is excluded by a different rule: trapped chests are turned off, one
        // table matches the village "*" prefix, one chest is in the excluded nether, and one chest
        // has no table. After the tick, all four must still be vanilla blocks.
        MinecraftServer serveur = Hote.serveur("{\"convertir_coffres_pieges\": false, \"tables_exclues\": [\"minecraft:chests/village/*\"],"
                + " \"dimensions_exclues\": [\"minecraft:the_nether\"]}");
        class_3218 monde = serveur.method_30002();
        class_3218 nether = serveur.getWorld("minecraft:the_nether");
        Hote.coffre(monde, ICI, class_7923.TRAPPED_CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        Hote.coffre(monde, new class_2338(5, 64, 5), class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.table("chests/village/forge"));
        Hote.coffre(nether, ICI, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        Hote.coffre(monde, new class_2338(9, 64, 9), class_7923.CHEST_BLOCK, class_2745.SINGLE, null);
        serveur.tick();
        assertTrue(monde.method_8320(ICI).method_27852(class_7923.TRAPPED_CHEST_BLOCK));
        assertTrue(monde.method_8320(new class_2338(5, 64, 5)).method_27852(class_7923.CHEST_BLOCK));
        assertTrue(nether.method_8320(ICI).method_27852(class_7923.CHEST_BLOCK));
        assertTrue(monde.method_8320(new class_2338(9, 64, 9)).method_27852(class_7923.CHEST_BLOCK));
    }

    @Test
    void chaqueJoueurGardeSonButinEtUnCoffreUtiliseAvantLeTickSOuvre() {
        // MoonCoin chance is 0.0, so the 3 non-empty slots come from the table alone. There is no
        // tick before opening, which shows that a chest used before conversion still opens and
        // already has a DynastyChestBlockEntity.
        MinecraftServer serveur = Hote.serveur("{\"chance_mooncoin\": 0.0}");
        Hote.coffre(serveur.method_30002(), ICI, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        class_3222 alex = new class_3222(serveur, "Alex", 0);
        class_3222 sam = new class_3222(serveur, "Sam", 0);

        class_1263 premier = ouvrir(alex, ICI);
        DynastyChestBlockEntity coffre = (DynastyChestBlockEntity) serveur.method_30002().method_8321(ICI);
        assertEquals(27, premier.method_5439());
        assertEquals(coffre.isRare() ? "Coffre rare" : "Coffre délabré", alex.screenTitle.getString());
        assertEquals(3, piles(premier));
        // method_11274(1.0f) reads 1.0 while Alex has the chest open and returns to 0.0 after
        // closeScreen.
        assertEquals(1.0f, coffre.method_11274(1.0f));
        alex.closeScreen();
        assertEquals(0.0f, coffre.method_11274(1.0f));

        // Slot 0 is changed, then the chest is reopened. All 27 slots return the very same stack
        // objects, so Alex's contents are stored and not drawn again.
        premier.method_5441(0);
        class_1263 encore = ouvrir(alex, ICI);
        for (int i = 0; i < 27; i++) assertSame(premier.method_5438(i), encore.method_5438(i));
        // Alex's second screen is still open, so Sam opening the chest brings the opener count to
        // 2.
        ouvrir(sam, ICI);
        assertEquals(2, coffre.nombreOuvreurs());
    }

    @Test
    void unCoffreRareTireLaTablePlusieursFois() {
        // With the rare chance at 1.0 and 2 extra draws, the table is drawn 3 times. The 3 stacks
        // from one draw become 3 × 3 = 9 non-empty slots, and MoonCoin is off so no coin slot is
        // added.
        MinecraftServer serveur = Hote.serveur("{\"chance_coffre_rare\": 1.0, \"tirages_supplementaires_rare\": 2, \"chance_mooncoin\": 0.0}");
        Hote.coffre(serveur.method_30002(), ICI, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        assertEquals(9, piles(ouvrir(new class_3222(serveur, "Alex", 0), ICI)));
    }

    @Test
    void laMooncoinVaDansUneCaseVideSinonDansUnePileSinonNullePart() {
        class_1792 piece = DynastyEconomy.coinItem();
        // Chance 0.5 multiplied by the rare multiplier 2.0 gives 1.0, so every rare chest here
        // receives the 3 configured MoonCoins.
        String config = "{\"chance_coffre_rare\": 1.0, \"chance_mooncoin\": 0.5, \"multiplicateur_mooncoin_rare\": 2.0, \"mooncoins\": 3}";
        MinecraftServer serveur = Hote.serveur(config);
        // Registers two extra tables directly in the server's table map, under ids built by
        // Hote.table, so the chests below can point to them.
        serveur.method_58576().put(Hote.table("chests/pieces").method_29177(), new class_52(27, List.of(new class_52.Entry(piece, 1, 1))));
        serveur.method_58576().put(Hote.table("chests/pain").method_29177(), new class_52(27, List.of(new class_52.Entry(Hote.PAIN, 1, 1))));
        class_3218 monde = serveur.method_30002();
        class_3222 alex = new class_3222(serveur, "Alex", 0);

        Hote.coffre(monde, ICI, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        class_1263 vide = ouvrir(alex, ICI);
        // The default table drawn twice, once for the rare chest's one extra default draw, gives 6
        // stacks. The coins take one more empty slot, so there are 7 stacks, 3 of them coins.
        assertEquals(3, compte(vide, piece));
        assertEquals(7, piles(vide));

        Hote.coffre(monde, A_COTE, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.table("chests/pieces"));
        // The pieces table leaves every slot holding a coin, so the 3 MoonCoins join an existing
        // coin stack: 27 + 3 = 30.
        assertEquals(30, compte(ouvrir(alex, A_COTE), piece));

        class_2338 plein = new class_2338(5, 64, 5);
        Hote.coffre(monde, plein, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.table("chests/pain"));
        // The bread table fills every slot with bread, so the MoonCoins fit nowhere and none are
        // added.
        assertEquals(0, compte(ouvrir(alex, plein), piece));
    }

    @Test
    void unCoffreDoubleMontreLaMoitieDroiteEnPremier() {
        MinecraftServer serveur = Hote.serveur();
        class_3218 monde = serveur.method_30002();
        Hote.coffreDouble(monde, ICI, A_COTE);
        serveur.tick();
        class_3222 alex = new class_3222(serveur, "Alex", 0);
        class_1263 double_ = ouvrir(alex, ICI);
        // 6 rows means 54 slots, two halves of 27.
        assertEquals(6, ((class_1707) alex.screen).rows);
        class_1263 droite = ((DynastyChestBlockEntity) monde.method_8321(A_COTE)).inventoryFor(alex);
        class_1263 gauche = ((DynastyChestBlockEntity) monde.method_8321(ICI)).inventoryFor(alex);
        // Even though the half at ICI was the one clicked, slots 0 to 26 are the east half's
        // per-player inventory and slots 27 to 53 are the inventory of the half at ICI.
        for (int i = 0; i < 27; i++) {
            assertSame(droite.method_5438(i), double_.method_5438(i));
            assertSame(gauche.method_5438(i), double_.method_5438(27 + i));
        }
    }

    @Test
    void unCoffreBloqueNeSOuvrePasEtUnSpectateurNestPasCompte() {
        MinecraftServer serveur = Hote.serveur();
        class_3218 monde = serveur.method_30002();
        Hote.coffre(monde, ICI, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        Hote.coffre(monde, A_COTE, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        // A barrel placed directly above the chest at ICI stops that chest from opening, so ouvrir
        // returns null.
        monde.method_8652(ICI.method_10093(class_2350.UP), class_7923.BARREL_BLOCK.method_9564(), 3);
        serveur.tick();
        class_3222 alex = new class_3222(serveur, "Alex", 0);
        assertNull(ouvrir(alex, ICI));
        alex.spectator = true;
        // A spectator gets no screen and is not added to the chest's opener count, which stays 0.
        assertNull(ouvrir(alex, A_COTE));
        assertEquals(0, ((DynastyChestBlockEntity) monde.method_8321(A_COTE)).nombreOuvreurs());
    }

    @Test
    void uneTableIntrouvableEstSignaleeAuxOperateurs() {
        MinecraftServer serveur = Hote.serveur();
        class_3218 monde = serveur.method_30002();
        // Both chests point to a table id that is not registered.
        Hote.coffre(monde, ICI, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.table("chests/disparue"));
        Hote.coffre(monde, A_COTE, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.table("chests/disparue"));
        class_3222 admin = new class_3222(serveur, "Admin", 2);
        class_3222 alex = new class_3222(serveur, "Alex", 0);
        ouvrir(admin, ICI);
        ouvrir(alex, A_COTE);
        // Only the level 2 player is told the missing id. The level 0 player gets no chat line,
        // yet a screen still opens, so a missing table does not stop the chest from opening.
        assertEquals("[Dynasty Loot] Table de butin introuvable : minecraft:chests/disparue", admin.chat.get(0).getString());
        assertTrue(alex.chat.isEmpty());
        assertNotNull(alex.screen);
    }
}
