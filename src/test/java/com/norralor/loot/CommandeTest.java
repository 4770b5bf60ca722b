/*
 * Checks the /coffres command. taux prints the configured chances, info describes the loot
 * container the player is looking at, and reinitialiser drops stored per-player loot. Replies are
 * read from chat through lignes, which also empties the chat, so each assertion sees only what the
 * latest command printed. A successful command returns 1 and an info with no target returns 0; an
 * unknown player name, the console without a target, or a level 0 player running info throw
 * CommandSyntaxException.
 */
package com.norralor.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_1263;
import net.minecraft.class_1693;
import net.minecraft.class_1799;
import net.minecraft.class_2338;
import net.minecraft.class_243;
import net.minecraft.class_2561;
import net.minecraft.class_2745;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class CommandeTest {
    private static final class_2338 COFFRE = new class_2338(0, 64, 0);

    /** Un serveur avec un coffre de butin converti, et un joueur placé à 3 blocs qui le regarde. */
    static class_3222 devantLeCoffre(MinecraftServer serveur, String nom, int niveau) {
        Hote.coffre(serveur.method_30002(), COFFRE, class_7923.CHEST_BLOCK, class_2745.SINGLE, Hote.TABLE);
        // The tick converts the chest before the player is placed, so info always sees a converted
        // block.
        serveur.tick();
        class_3222 joueur = new class_3222(serveur, nom, niveau);
        // The player stands three blocks south of the chest, at z 3.5, and aims at the centre of
        // the chest block, so it is the target of info.
        joueur.setPos(0.5, 63, 3.5);
        joueur.lookAt(class_243.method_24953(COFFRE));
        return joueur;
    }

    /**
     * Returns the text of every chat line and then clears the chat.
     */
    static List<String> lignes(class_3222 joueur) {
        List<String> lignes = joueur.chat.stream().map(class_2561::getString).toList();
        joueur.chat.clear();
        return lignes;
    }

    /**
     * Returns the first non-empty stack object. Tests compare its identity before and after a
     * reset.
     */
    static class_1799 premiere(class_1263 inventaire) {
        for (int i = 0; ; i++) if (!inventaire.method_5438(i).method_7960()) return inventaire.method_5438(i);
    }

    @Test
    void tauxDonneLesChancesEnPourcentsFrancais() throws Exception {
        class_3222 alex = new class_3222(Hote.serveur(), "Alex", 0);
        // Default config, run by a level 0 player: 15,0 % rare chests with one extra draw, and
        // 0.043 shown as 4,3 %, using a French decimal comma.
        assertEquals(1, alex.command("/coffres taux"));
        assertEquals(List.of("— Coffres de butin —", "Coffre rare : 15,0 % des coffres (+1 tirage de butin)",
                "MoonCoin : 4,3 % par coffre et par joueur (1)", "Chaque joueur a son propre butin dans chaque coffre."), lignes(alex));
    }

    @Test
    void infoDecritLeConteneurVise() throws Exception {
        MinecraftServer serveur = Hote.serveur("{\"chance_coffre_rare\": 1.0}");
        class_3222 admin = devantLeCoffre(serveur, "Admin", 2);
        CoffreTest.ouvrir(new class_3222(serveur, "Alex", 0), COFFRE);
        assertEquals(1, admin.command("/coffres info"));
        // "(pas toi)" appears because only Alex has loot here and the admin asking does not.
        assertEquals(List.of("Coffre rare", "Table : minecraft:chests/simple_dungeon", "Joueurs ayant leur butin : 1 (pas toi)"), lignes(admin));

        // The barrel replaces the chest at the same position. Once the admin opens it, the reply
        // says "toi compris".
        ConteneurTest.tonneau(serveur);
        CoffreTest.ouvrir(admin, COFFRE);
        admin.closeScreen();
        admin.command("/coffres info");
        assertEquals(List.of("Tonneau de butin", "Table : minecraft:chests/simple_dungeon", "Joueurs ayant leur butin : 1 (toi compris)"), lignes(admin));

        // The minecart at z 2.0 stands between the player at z 3.5 and the barrel at z 0, so it is
        // the container reported.
        class_1693 wagonnet = new class_1693(27, Hote.TABLE, 1L);
        wagonnet.setPos(0.5, 64, 2.0);
        serveur.method_30002().spawnEntity(wagonnet);
        admin.command("/coffres info");
        assertEquals("Wagonnet de butin", lignes(admin).get(0));

        // Looking up at y 80 hits no container. The command returns 0 and its single line is
        // formatted RED.
        admin.lookAt(new class_243(0.5, 80, 3.5));
        assertEquals(0, admin.command("/coffres info"));
        assertEquals(List.of(class_124.RED), ((class_5250) admin.chat.get(0)).formatting);
    }

    @Test
    void reinitialiserFaitRetirerLeButinDUnJoueurOuDeTous() throws Exception {
        MinecraftServer serveur = Hote.serveur();
        class_3222 admin = devantLeCoffre(serveur, "Admin", 2);
        class_3222 modo = new class_3222(serveur, "Modo", 2);
        class_3222 alex = new class_3222(serveur, "Alex", 0);
        class_1799 avantAdmin = premiere(CoffreTest.ouvrir(admin, COFFRE));
        class_1799 avantAlex = premiere(CoffreTest.ouvrir(alex, COFFRE));

        // Naming Alex drops only Alex's loot: Alex's first stack is a new object afterwards while
        // the admin's is the same. Modo, another level 2 player, also receives the confirmation.
        assertEquals(1, admin.command("/coffres reinitialiser Alex"));
        assertEquals("Coffre délabré réinitialisé pour Alex : nouveau butin à la prochaine ouverture.", lignes(modo).get(0));
        assertNotSame(avantAlex, premiere(CoffreTest.ouvrir(alex, COFFRE)));
        assertSame(avantAdmin, premiere(CoffreTest.ouvrir(admin, COFFRE)));

        // With no name, every player's loot for that container is dropped, the admin's included.
        admin.command("/coffres reinitialiser");
        assertNotSame(avantAdmin, premiere(CoffreTest.ouvrir(admin, COFFRE)));

        assertThrows(CommandSyntaxException.class, () -> admin.command("/coffres reinitialiser Personne"));
        assertThrows(CommandSyntaxException.class, () -> serveur.execute("/coffres reinitialiser", serveur.console()));
        assertThrows(CommandSyntaxException.class, () -> alex.command("/coffres info"));
    }
}
