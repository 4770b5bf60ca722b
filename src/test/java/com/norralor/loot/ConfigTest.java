/*
 * Tests LootConfig loading and the /coffres recharger command. Each server is built from a JSON
 * config through Hote. Keys missing from the file take their defaults and are written back to the
 * file. Invalid JSON makes load() return false and keeps the values loaded before. Null lists
 * become empty, and exclusions match an exact id or a prefix ending in "*".
 */
package com.norralor.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.nio.file.Files;
import java.util.List;

import net.minecraft.class_124;
import net.minecraft.class_3222;
import net.minecraft.class_5250;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.Test;

class ConfigTest {

    @Test
    void uneCleAbsenteGardeLesAutresEtRevientAvecSonDefaut() throws Exception {
        // Only chance_coffre_rare is given. chance_mooncoin comes back as 0.043, both in memory
        // and in the rewritten file.
        Hote.serveur("{\"chance_coffre_rare\": 0.5}");
        assertEquals(0.5, LootConfig.get().chance_coffre_rare);
        assertEquals(0.043, LootConfig.get().chance_mooncoin);
        assertTrue(Files.readString(LootConfig.path()).contains("\"chance_mooncoin\": 0.043"));
    }

    @Test
    void unJsonInvalideGardeLesValeursPrecedentes() {
        Hote.serveur("{\"mooncoins\": 4}");
        // This truncated JSON cannot be parsed, so mooncoins keeps the 4 from the earlier valid
        // load instead of a default.
        Hote.ecrireConfig("{\"mooncoins\": ");
        assertFalse(LootConfig.load());
        assertEquals(4, LootConfig.get().mooncoins);
    }

    @Test
    void uneListeNulleDevientVide() {
        Hote.serveur("{\"tables_exclues\": null, \"dimensions_exclues\": null}");
        assertEquals(List.of(), LootConfig.get().tables_exclues);
        assertEquals(List.of(), LootConfig.get().dimensions_exclues);
    }

    @Test
    void uneTableEstExclueParSonIdOuParUnPrefixeEtoile() {
        LootConfig config = new LootConfig();
        // The village entry matches any id under that prefix but not "minecraft:chests/village"
        // itself. The exact entry does not match "mod:chests/tour_haute".
        config.tables_exclues = List.of("minecraft:chests/village/*", "mod:chests/tour");
        assertTrue(config.tableExclue("minecraft:chests/village/village_weaponsmith"));
        assertTrue(config.tableExclue("mod:chests/tour"));
        assertFalse(config.tableExclue("mod:chests/tour_haute"));
        assertFalse(config.tableExclue("minecraft:chests/village"));
    }

    @Test
    void rechargerRepondAuxOperateursEtEstInconnuDesAutres() throws Exception {
        // Players at levels 2 and 3 both get the green reply. The level 1 player sees nothing and
        // cannot run the command.
        MinecraftServer serveur = Hote.serveur();
        class_3222 admin = new class_3222(serveur, "Admin", 2);
        class_3222 autreOp = new class_3222(serveur, "Modo", 3);
        class_3222 joueur = new class_3222(serveur, "Alex", 1);

        Hote.ecrireConfig("{\"mooncoins\": 7}");
        assertEquals(1, admin.command("/coffres recharger"));
        assertEquals(7, LootConfig.get().mooncoins);
        class_5250 reponse = (class_5250) admin.chat.get(0);
        assertEquals("Dynasty Loot : config rechargée.", reponse.getString());
        assertEquals(List.of(class_124.GREEN), reponse.formatting);
        assertEquals(reponse, autreOp.chat.get(0));
        assertTrue(joueur.chat.isEmpty());

        // After the file is broken with "[", the reload returns 0, mooncoins stays 7, and a
        // second, RED line is added.
        Hote.ecrireConfig("[");
        assertEquals(0, admin.command("/coffres recharger"));
        assertEquals(7, LootConfig.get().mooncoins);
        assertEquals(List.of(class_124.RED), ((class_5250) admin.chat.get(1)).formatting);

        assertThrows(CommandSyntaxException.class, () -> joueur.command("/coffres recharger"));
    }
}
