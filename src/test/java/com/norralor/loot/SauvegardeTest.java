/*
 * Tests what the mod keeps across a restart and what it sends to and draws on the client. The
 * tests cover per-player contents of a chest, a barrel and a chest minecart, a minecart saved
 * while minecarts were switched off in the config, the update packet's NBT, and the renderer's
 * choice of texture and lid angle. Each test builds its server through Hote and drives it with
 * player clicks and commands. It then restarts the server or renders, and compares the result with
 * what was seen before.
 */
package com.norralor.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.norralor.loot.block.DynastyChestBlockEntity;
import com.norralor.loot.data.LootState;
import com.norralor.loot.loot.Containers;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;
import java.util.UUID;

import net.minecraft.class_1263;
import net.minecraft.class_1693;
import net.minecraft.class_1707;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2487;
import net.minecraft.class_2622;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class SauvegardeTest {
    /**
     * Other test classes' helpers are expected to place their block here: the first test reads the
     * barrel back at COFFRE, and the third opens a loot chest there.
     */
    private static final class_2338 COFFRE = new class_2338(0, 64, 0);
    private static final class_2338 A_COTE = COFFRE.method_10093(class_2350.EAST);

    /**
     * Reads every slot, empty ones included, as text so that lists taken on two different servers
     * can be compared with equals. It then closes the menu so the next open starts fresh. The cast
     * throws if the open screen is not a class_1707.
     */
    static List<String> contenu(class_3222 joueur) {
        class_1263 inventaire = ((class_1707) joueur.screen).inventory;
        List<String> piles = new ArrayList<>();
        for (int i = 0; i < inventaire.method_5439(); i++) piles.add(inventaire.method_5438(i).toString());
        joueur.closeScreen();
        return piles;
    }

    @Test
    void leButinDeChaqueJoueurSurvitAuRedemarrage() {
        MinecraftServer serveur = Hote.serveur();
        // The barrel's id is taken before the restart to show that the same id comes back, not a
        // new one.
        UUID marqueur = Containers.barrelId(ConteneurTest.tonneau(serveur));
        class_2338 coffre = Hote.coffre(serveur.method_30002(), new class_2338(4, 64, 0), class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        class_1693 wagonnet = ConteneurTest.wagonnet(serveur, 27);
        class_3222 alex = new class_3222(serveur, "Alex", 0);
        // Nine bread is more than a single bread entry of TABLE gives (1 to 5), so a chest that
        // rerolled instead of loading Alex's saved contents would fail the check below.
        CoffreTest.ouvrir(alex, coffre).method_5447(0, new class_1799(Hote.PAIN, 9));
        List<String> dansLeCoffre = contenu(alex);
        CoffreTest.ouvrir(alex, COFFRE);
        List<String> dansLeTonneau = contenu(alex);
        alex.useEntity(wagonnet);
        List<String> dansLeWagonnet = contenu(alex);

        // restart returns a new server built from the saved state, so the world and the players
        // are taken from apres, and Alex is created again.
        MinecraftServer apres = serveur.restart();
        class_3218 monde = apres.method_30002();
        alex = new class_3222(apres, "Alex", 0);
        CoffreTest.ouvrir(alex, coffre);
        assertEquals(dansLeCoffre, contenu(alex));
        assertEquals(Hote.TABLE, ((DynastyChestBlockEntity) monde.method_8321(coffre)).lootTable());
        assertEquals(marqueur, Containers.barrelId(monde.method_8321(COFFRE)));
        CoffreTest.ouvrir(alex, COFFRE);
        assertEquals(dansLeTonneau, contenu(alex));
        // The restarted minecart is a new object, so it is found as the first entity in the old
        // minecart's box; the predicate accepts any entity.
        alex.useEntity(monde.method_8333(null, wagonnet.method_5829(), e -> true).get(0));
        assertEquals(dansLeWagonnet, contenu(alex));
        // Sam has never opened the chest, so he gets his own fresh roll: three stacks, one for
        // each of TABLE's three rolls.
        assertEquals(3, CoffreTest.piles(CoffreTest.ouvrir(new class_3222(apres, "Sam", 0), coffre)));
    }

    @Test
    void unWagonnetSauveAvantLaPriseEnChargeDevientDeButinAuRedemarrage() throws Exception {
        // The minecart is created while wagonnets is false. The config is then rewritten to
        // defaults and reloaded, so the saved minecart is only taken over when the server starts
        // again.
        MinecraftServer serveur = Hote.serveur("{\"wagonnets\": false}");
        class_1693 wagonnet = ConteneurTest.wagonnet(serveur, 27);
        Hote.ecrireConfig("{}");
        serveur.execute("coffres recharger", serveur.console());

        MinecraftServer apres = serveur.restart();
        assertEquals(Hote.TABLE, LootState.get(apres).get(wagonnet.method_5667()).table);
        class_3222 alex = new class_3222(apres, "Alex", 0);
        alex.useEntity(apres.method_30002().method_8333(null, wagonnet.method_5829(), e -> true).get(0));
        assertEquals(27, ((class_1707) alex.screen).inventory.method_5439());
        assertEquals(3, CoffreTest.piles(((class_1707) alex.screen).inventory));
    }

    @Test
    void lePaquetDeMiseAJourNeDitQueQuiAOuvert() throws Exception {
        MinecraftServer serveur = Hote.serveur();
        class_3222 admin = CommandeTest.devantLeCoffre(serveur, "Admin", 2);
        CoffreTest.ouvrir(admin, COFFRE);
        class_2487 etiquette = ((class_2622) admin.packets.get(admin.packets.size() - 1)).nbt();
        // Only the openers go to clients: the tag holds no contents, no table and no other key.
        assertEquals(Set.of("DynastyLoot"), etiquette.method_10541());
        assertEquals(Set.of("ouvreurs"), etiquette.method_10562("DynastyLoot").method_10541());

        // A block entity built apart from the world stands in for the client's copy, so read does
        // what a client does with the packet.
        DynastyChestBlockEntity client = new DynastyChestBlockEntity(COFFRE, serveur.method_30002().method_8320(COFFRE));
        client.read(etiquette);
        assertTrue(client.aEteOuvertPar(admin.method_5667()));
        admin.command("/coffres reinitialiser");
        client.read(((class_2622) admin.packets.get(admin.packets.size() - 1)).nbt());
        assertFalse(client.aEteOuvertPar(admin.method_5667()));
    }

    @Test
    void leRenduChoisitTextureEtCouvercle() {
        MinecraftServer serveur = Hote.serveur("{\"chance_coffre_rare\": 0.0}");
        class_3218 monde = serveur.method_30002();
        Hote.coffreDouble(monde, COFFRE, A_COTE);
        // A barrel is placed above the right half, yet the lid assertions below show both lids
        // still rise once Alex opens the chest.
        monde.method_8652(A_COTE.method_10093(class_2350.UP), class_7923.BARREL_BLOCK.method_9564(), 3);
        serveur.tick();
        class_3222 alex = new class_3222(serveur, "Alex", 0);
        class_310.method_1551().field_1724 = alex;
        class_827<DynastyChestBlockEntity> rendu = class_5616.create(DynastyLootMod.COFFRE_BE, new class_5614.class_5615());

        class_4597 avant = new class_4597();
        rendu.method_3569((DynastyChestBlockEntity) monde.method_8321(A_COTE), 1.0f, new class_4587(), avant, 0, 0);
        // The angle is written as -0.0f, not 0.0f. Equality that compares floats by their bits, as
        // records do, tells the two apart.
        assertEquals(new class_4597.Drawn(DynastyLootMod.id("entity/chest/abime_ferme_right"), "double_chest_right/lid", -0.0f), avant.drawn.get(0));

        CoffreTest.ouvrir(alex, COFFRE);
        class_4597 apres = new class_4597();
        rendu.method_3569((DynastyChestBlockEntity) monde.method_8321(A_COTE), 1.0f, new class_4587(), apres, 0, 0);
        rendu.method_3569((DynastyChestBlockEntity) monde.method_8321(COFFRE), 1.0f, new class_4587(), apres, 0, 0);
        class_2960 ferme = DynastyLootMod.id("entity/chest/abime_ferme_right"), ouvert = DynastyLootMod.id("entity/chest/abime_ouvert_left");
        // -π/2 is about -1.5708, a quarter turn, the fully raised lid. Only lid and lock turn, and
        // each bottom stays at 0.0f. Only the half Alex clicked switches to the ouvert texture;
        // the right half keeps ferme.
        float leve = (float) -Math.PI / 2;
        assertEquals(List.of(new class_4597.Drawn(ferme, "double_chest_right/lid", leve), new class_4597.Drawn(ferme, "double_chest_right/lock", leve),
                new class_4597.Drawn(ferme, "double_chest_right/bottom", 0.0f), new class_4597.Drawn(ouvert, "double_chest_left/lid", leve),
                new class_4597.Drawn(ouvert, "double_chest_left/lock", leve), new class_4597.Drawn(ouvert, "double_chest_left/bottom", 0.0f)), apres.drawn);
    }
}
