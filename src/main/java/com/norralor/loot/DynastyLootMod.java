/*
 * Sets up the mod once at startup: loads LootConfig, registers a rare and a non-rare
 * DynastyChestBlock, one block entity type bound to both, and a persistent string attachment, then
 * calls Conversion and Containers and queues the command and server-start hooks. Other classes
 * read the static fields filled here. Because DynastyChestBlock reads COFFRE_BE lazily through a
 * supplier, the blocks can be built before that field is assigned.
 */
package com.norralor.loot;

import com.norralor.loot.block.DynastyChestBlock;
import com.norralor.loot.block.DynastyChestBlockEntity;
import com.norralor.loot.command.CoffresCommand;
import com.norralor.loot.loot.Containers;
import com.norralor.loot.loot.Conversion;
import com.mojang.serialization.Codec;

import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_2378;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_4970;
import net.minecraft.class_7923;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** Point d'entrée : butin par joueur, coffres rares, MoonCoin. */
public class DynastyLootMod implements ModInitializer {

    /**
     * Namespace for every identifier built by id(...), and the logger name.
     */
    public static final String MOD_ID = "dynasty_loot";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    /**
     * Null until onInitialize assigns them, so any read before then sees null.
     */
    public static DynastyChestBlock COFFRE_RARE;
    public static DynastyChestBlock COFFRE_ABIME;
    /**
     * A single block entity type serves both chest blocks.
     */
    public static class_2591<DynastyChestBlockEntity> COFFRE_BE;

    /** Marqueur persistant des tonneaux. */
    public static AttachmentType<String> MARQUEUR_TONNEAU;

    /**
     * Builds an identifier in this mod's namespace, e.g. id("coffre_rare") gives
     * dynasty_loot:coffre_rare.
     */
    public static class_2960 id(String chemin) {
        return class_2960.method_60655(MOD_ID, chemin);
    }

    private static class_4970.class_2251 chestSettings() {
        // Copies the vanilla "chest" block's settings, then overrides them with 2.5 and 1200.
        // Vanilla.block reads the block registry, so "chest" must already be registered when this runs.
        return class_4970.class_2251.method_9630(Vanilla.block("chest")).method_9629(2.5f, 1200.0f);
    }

    @Override
    public void onInitialize() {
        // Loaded before anything else so the closing log line reports the file's values rather
        // than the defaults.
        LootConfig.load();

        // The two blocks differ only in the rare flag, which later selects their codec and menu
        // title.
        COFFRE_RARE = class_2378.method_10230(class_7923.field_41175, id("coffre_rare"),
                new DynastyChestBlock(chestSettings(), true));
        COFFRE_ABIME = class_2378.method_10230(class_7923.field_41175, id("coffre_abime"),
                new DynastyChestBlock(chestSettings(), false));
        // Both blocks must already exist here because the type is built with them as its blocks.
        COFFRE_BE = class_2378.method_10230(class_7923.field_41181, id("coffre"),
                class_2591.class_2592.method_20528(DynastyChestBlockEntity::new, COFFRE_RARE, COFFRE_ABIME).method_11034(null));

        // The string codec lets the marker value be saved with whatever it is attached to.
        MARQUEUR_TONNEAU = AttachmentRegistry.createPersistent(id("tonneau"), Codec.STRING);

        Conversion.register();
        Containers.register();

        // CommandRegistrationCallback calls CoffresCommand.register each time it fires, not during
        // this method.
        CommandRegistrationCallback.EVENT.register((dispatcher, registries, environment) ->
                CoffresCommand.register(dispatcher));

        // Relit la config au démarrage du serveur.
        ServerLifecycleEvents.SERVER_STARTED.register(server -> LootConfig.load());

        // Config chances are fractions, so ×100 gives a percent: the default 0.043 logs as 4.3.
        LOGGER.info("Dynasty Loot prêt : butin par joueur, MoonCoin {} %, coffres rares {} %",
                LootConfig.get().chance_mooncoin * 100, LootConfig.get().chance_coffre_rare * 100);
    }
}
