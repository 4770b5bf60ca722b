/*
 * Client entry point that registers DynastyChestRenderer as the renderer for the COFFRE_BE block
 * entity type, built from the factory context.
 */
package com.norralor.loot.client;

import com.norralor.loot.DynastyLootMod;

import net.fabricmc.api.ClientModInitializer;
import net.minecraft.class_5616;

public class DynastyLootClient implements ClientModInitializer {

    @Override
    public void onInitializeClient() {
        class_5616.method_32144(DynastyLootMod.COFFRE_BE, DynastyChestRenderer::new);
    }
}
