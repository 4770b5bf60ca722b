/*
 * Tests loot barrels and chest minecarts, and the rule that breaking a loot container requires
 * sneaking. A converted barrel gets an id from Containers.barrelId; LootState stores its table and
 * seed under that id, and the barrel's own table is cleared. A converted minecart is tracked in
 * LootState under its entity UUID. The tests then open these containers as players and check
 * per-player contents, MoonCoin options, open state and sounds, spectators, and breaking.
 */
package com.norralor.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norralor.loot.data.LootState;
import com.norralor.loot.loot.Containers;
import com.norralor.salary.api.DynastyEconomy;

import java.util.List;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1693;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2745;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3414;
import net.minecraft.class_3708;
import net.minecraft.class_3719;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ConteneurTest {
    private static final class_2338 ICI = new class_2338(0, 64, 0);

    /**
     * The barrel gets Hote.TABLE with seed 42 before the tick, so tests can check that both values
     * were moved into LootState.
     */
    static class_3719 tonneau(MinecraftServer serveur) {
        class_3218 monde = serveur.method_30002();
        monde.method_8652(ICI, class_7923.BARREL_BLOCK.method_9564(), 3);
        ((class_3719) monde.method_8321(ICI)).method_54867(Hote.TABLE, 42L);
        serveur.tick();
        return (class_3719) monde.method_8321(ICI);
    }

    /**
     * Spawned at z 3.5. Only the 27-slot size is converted; other sizes keep their own table.
     */
    static class_1693 wagonnet(MinecraftServer serveur, int cases) {
        class_1693 wagonnet = new class_1693(cases, Hote.TABLE, 42L);
        wagonnet.setPos(0.5, 64, 3.5);
        serveur.method_30002().spawnEntity(wagonnet);
        return wagonnet;
    }

    /**
     * The marker maps to Hote.TABLE and seed 42, and the barrel's own table becomes null. With
     * "tonneaux" false, the barrel has no marker and keeps its table.
     */
    @Test
    void unTonneauDeButinEstMarqueEtSuiviSaufSiLOptionEstCoupee() {
        MinecraftServer serveur = Hote.serveur();
        class_3719 tonneau = tonneau(serveur);
        UUID marqueur = Containers.barrelId(tonneau);
        assertEquals(Hote.TABLE, LootState.get(serveur).get(marqueur).table);
        assertEquals(42L, LootState.get(serveur).get(marqueur).seed);
        assertNull(tonneau.method_54869());

        class_3719 ordinaire = tonneau(Hote.serveur("{\"tonneaux\": false}"));
        assertNull(Containers.barrelId(ordinaire));
        assertEquals(Hote.TABLE, ordinaire.method_54869());
    }

    @Test
    void chaqueJoueurGardeSonButinDeTonneauSansMooncoinSiLOptionEstCoupee() {
        // MoonCoin chance 1.0 would always add a coin, so finding 0 coins proves that
        // mooncoin_tonneaux_wagonnets false turns coins off for barrels.
        MinecraftServer serveur = Hote.serveur("{\"chance_mooncoin\": 1.0, \"mooncoin_tonneaux_wagonnets\": false}");
        tonneau(serveur);
        class_3222 alex = new class_3222(serveur, "Alex", 0);
        class_1263 premier = CoffreTest.ouvrir(alex, ICI);
        // Unlike chests, the barrel keeps the vanilla title key.
        assertEquals("container.barrel", alex.screenTitle.getString());
        assertEquals(27, premier.method_5439());
        assertEquals(3, CoffreTest.piles(premier));
        assertEquals(0, CoffreTest.compte(premier, DynastyEconomy.coinItem()));
        alex.closeScreen();
        class_1799 pile = premier.method_5438(0);
        assertSame(pile, CoffreTest.ouvrir(alex, ICI).method_5438(0));
        alex.closeScreen();

        // Sneaking while holding bread in the main hand does not open the barrel.
        alex.sneaking = true;
        alex.mainHand = new class_1799(Hote.PAIN, 1);
        assertNull(CoffreTest.ouvrir(alex, ICI));
    }

    /**
     * With two viewers, the open property stays true until the last one closes. The world records
     * exactly one open sound and one close sound, not one per player, and the barrel keeps its
     * marker.
     */
    @Test
    void lePremierSpectateurOuvreLeTonneauEtLeDernierLeReferme() {
        MinecraftServer serveur = Hote.serveur();
        tonneau(serveur);
        class_3218 monde = serveur.method_30002();
        class_3414 ouvre = Vanilla.sound("block.barrel.open"), ferme = Vanilla.sound("block.barrel.close");
        class_3222 alex = new class_3222(serveur, "Alex", 0), sam = new class_3222(serveur, "Sam", 0);
        CoffreTest.ouvrir(alex, ICI);
        CoffreTest.ouvrir(sam, ICI);
        assertTrue(monde.method_8320(ICI).method_11654(class_3708.field_18006));
        alex.closeScreen();
        assertTrue(monde.method_8320(ICI).method_11654(class_3708.field_18006));
        sam.closeScreen();
        assertFalse(monde.method_8320(ICI).method_11654(class_3708.field_18006));
        assertEquals(List.of(ouvre, ferme), monde.sounds);
        assertNotNull(Containers.barrelId(monde.method_8321(ICI)));
    }

    /**
     * The 27-slot minecart is tracked by UUID with its own table set to null; the 5-slot one keeps
     * its table and is not tracked. The minecart opens a 27-slot screen with the vanilla title,
     * but a spectator gets no screen.
     */
    @Test
    void seulUnWagonnetDe27CasesDevientUnWagonnetDeButinQuiSOuvrePourChacun() {
        MinecraftServer serveur = Hote.serveur();
        class_1693 wagonnet = wagonnet(serveur, 27), tremie = wagonnet(serveur, 5);
        assertEquals(Hote.TABLE, LootState.get(serveur).get(wagonnet.method_5667()).table);
        assertNull(wagonnet.method_42276());
        assertNull(LootState.get(serveur).get(tremie.method_5667()));
        assertEquals(Hote.TABLE, tremie.method_42276());

        class_3222 alex = new class_3222(serveur, "Alex", 0);
        alex.useEntity(wagonnet);
        assertEquals(27, ((class_1707) alex.screen).inventory.method_5439());
        assertEquals("entity.minecraft.chest_minecart", alex.screenTitle.getString());
        alex.closeScreen();
        alex.spectator = true;
        alex.useEntity(wagonnet);
        assertNull(alex.screen);
    }

    /**
     * A survival player who is not sneaking fails all three breaks, and each attempt adds the same
     * action bar hint, 3 in total. A creative player breaks the chest. A sneaking player breaks
     * the barrel, which removes its LootState entry, and also breaks the minecart.
     */
    @Test
    void casserUnConteneurDeButinDemandeDEtreAccroupiHorsCreatif() {
        MinecraftServer serveur = Hote.serveur();
        class_3218 monde = serveur.method_30002();
        class_2338 coffre = Hote.coffre(monde, new class_2338(3, 64, 0), class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        UUID marqueur = Containers.barrelId(tonneau(serveur));
        class_1693 wagonnet = wagonnet(serveur, 27);
        class_3222 alex = new class_3222(serveur, "Alex", 0);

        assertFalse(alex.breakBlock(coffre));
        assertFalse(alex.breakBlock(ICI));
        assertFalse(alex.attack(wagonnet));
        assertEquals("Accroupis-toi pour casser ce conteneur de butin.", alex.actionBar.get(0).getString());
        assertEquals(3, alex.actionBar.size());

        alex.creative = true;
        assertTrue(alex.breakBlock(coffre));
        alex.creative = false;
        alex.sneaking = true;
        assertTrue(alex.breakBlock(ICI));
        assertNull(LootState.get(serveur).get(marqueur));
        assertTrue(alex.attack(wagonnet));

        // Places a loot chest at the same spot again and ticks, so the last break targets a
        // converted chest.
        Hote.coffre(monde, coffre, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        serveur.tick();
        // load() applies the file just written, so with casser_accroupi false a player who is not
        // sneaking can break the chest.
        Hote.ecrireConfig("{\"casser_accroupi\": false}");
        LootConfig.load();
        alex.sneaking = false;
        assertTrue(alex.breakBlock(coffre));
    }
}
