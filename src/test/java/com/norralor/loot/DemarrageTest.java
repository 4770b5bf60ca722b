/*
 * Checks start-up as a whole: creating a server through Hote launches the mod. After that, Alex
 * must be able to run /coffres taux, both chest blocks and COFFRE_BE must be found by id in the
 * registries, and the config written on first launch must equal a default LootConfig.
 */
package com.norralor.loot;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.norralor.loot.block.DynastyChestBlock;

import net.minecraft.class_2960;
import net.minecraft.class_3222;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

class DemarrageTest {

    @Test
    void leModChargeParFabricModJsonEnregistreSesBlocsSaCommandeEtSaConfig() throws Exception {
        class_3222 joueur = new class_3222(Hote.serveur(), "Alex", 0);
        assertEquals(1, joueur.command("/coffres taux"));

        DynastyChestBlock rare = (DynastyChestBlock) class_7923.field_41175.method_10223(DynastyLootMod.id("coffre_rare"));
        DynastyChestBlock abime = (DynastyChestBlock) class_7923.field_41175.method_10223(DynastyLootMod.id("coffre_abime"));
        assertTrue(rare.isRare());
        assertFalse(abime.isRare());
        assertSame(DynastyLootMod.COFFRE_BE, class_7923.field_41181.method_10223(class_2960.method_60655("dynasty_loot", "coffre")));

        Gson gson = new Gson();
        // Gson trees are compared rather than strings, so whitespace and key order in the written
        // file make no difference.
        assertEquals(gson.toJsonTree(new LootConfig()), gson.fromJson(Hote.CONFIG_PREMIER_DEMARRAGE, JsonObject.class));
    }
}
