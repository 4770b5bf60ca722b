/*
 * Holds the fixture every test shares. Its static block deletes the config file, launches the mod
 * once for the JVM and keeps the text that first launch wrote. Static initializers run in source
 * order, so DIAMANT, PAIN and TABLE are registered before the launch. Each serveur call writes a
 * config, builds a new server and adds the three-roll table to it. coffre and coffreDouble then
 * place vanilla chests bound to that table, as world generation would.
 */
package com.norralor.loot;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1792;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2378;
import net.minecraft.class_2595;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.server.MinecraftServer;

/** Le mod chargé une fois par JVM par son fabric.mod.json, comme le jeu le fait, et un serveur neuf par test. */
final class Hote {
    static final String CONFIG_PREMIER_DEMARRAGE;
    static final class_1792 DIAMANT = item("diamond");
    static final class_1792 PAIN = item("bread");
    /** 3 tirages : diamants (1 à 3) ou pain (1 à 5). */
    static final class_5321<class_52> TABLE = table("chests/simple_dungeon");

    static {
        try {
            // Without this delete, a file left by an earlier run would be read back instead of the
            // one the first launch produces.
            Files.deleteIfExists(LootConfig.path());
            FabricLoader.Impl.launch();
            CONFIG_PREMIER_DEMARRAGE = Files.readString(LootConfig.path());
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private Hote() {}

    private static class_1792 item(String nom) {
        return class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", nom), new class_1792());
    }

    static class_5321<class_52> table(String chemin) {
        return class_5321.method_29179(Vanilla.LOOT_TABLE_REGISTRY, class_2960.method_60655("minecraft", chemin));
    }

    /** Écrit la config (les clés absentes gardent leur défaut) puis démarre un serveur, qui la relit. */
    static MinecraftServer serveur(String config) {
        ecrireConfig(config);
        MinecraftServer serveur = new MinecraftServer(1234L);
        // The table is added again for each new server, keyed by TABLE's identifier, so every test
        // that builds its server here sees the same loot definition.
        serveur.method_58576().put(TABLE.method_29177(), new class_52(3, List.of(
                new class_52.Entry(DIAMANT, 1, 3), new class_52.Entry(PAIN, 1, 5))));
        return serveur;
    }

    static MinecraftServer serveur() {
        return serveur("{}");
    }

    static void ecrireConfig(String json) {
        try {
            Files.writeString(LootConfig.path(), json);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Pose un coffre vanilla à table de butin, comme la génération du monde. */
    static class_2338 coffre(class_3218 monde, class_2338 pos, class_2281 bloc, class_2745 type, class_5321<class_52> table) {
        monde.method_8652(pos, bloc.method_9564().method_11657(class_2281.field_10770, type)
                .method_11657(class_2281.field_10768, class_2350.NORTH), 3);
        ((class_2595) monde.method_8321(pos)).method_54867(table, 42L);
        return pos;
    }

    static void coffreDouble(class_3218 monde, class_2338 gauche, class_2338 droite) {
        // Both halves get TABLE. The caller picks the positions, and SauvegardeTest passes droite
        // one block east of gauche.
        coffre(monde, gauche, class_7923.CHEST_BLOCK, class_2745.LEFT, TABLE);
        coffre(monde, droite, class_7923.CHEST_BLOCK, class_2745.RIGHT, TABLE);
    }
}
