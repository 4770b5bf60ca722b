package com.norralor.loot;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import net.fabricmc.loader.api.FabricLoader;

/**
 * config/dynasty_loot/config.json — réglages modifiables à la main (0.01 = 1 %).
 */
public class LootConfig {

    /** Chance qu'un coffre soit un coffre rare. */
    public double chance_coffre_rare = 0.15;
    /** Tirages supplémentaires pour les coffres rares. */
    public int tirages_supplementaires_rare = 1;

    /** Chance de trouver la MoonCoin. */
    public double chance_mooncoin = 0.043;
    /** Quantité de MoonCoin par découverte. */
    public int mooncoins = 1;
    /** Multiplicateur de la quantité de MoonCoin dans les coffres rares (1 = même quantité). */
    public double multiplicateur_mooncoin_rare = 1.0;
    /** MoonCoin dans les tonneaux et wagonnets. */
    public boolean mooncoin_tonneaux_wagonnets = true;

    /** Activer la conversion des coffres. */
    public boolean convertir_coffres = true;
    /** Inclure les coffres piégés dans cette conversion. */
    public boolean convertir_coffres_pieges = true;
    /** Activer la prise en charge des tonneaux. */
    public boolean tonneaux = true;
    /** Activer la prise en charge des wagonnets. */
    public boolean wagonnets = true;

    /** Casse en étant accroupi. */
    public boolean casser_accroupi = true;

    /** Tables de butin exclues (motifs "table" ou "prefixe*"). */
    public List<String> tables_exclues = new ArrayList<>(List.of("minecraft:chests/spawn_bonus_chest"));

    /** Dimensions exclues, par identifiant (ex : ["minecraft:the_end"]). */
    public List<String> dimensions_exclues = new ArrayList<>();

    /**
     * Starts with the field defaults, so get() never returns null, even before load() runs or when
     * no file exists.
     */
    private static LootConfig instance = new LootConfig();

    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

    public static LootConfig get() {
        return instance;
    }

    public static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve("dynasty_loot").resolve("config.json");
    }

    /** Charge le fichier, complète les clés manquantes et le réécrit. Garde les valeurs précédentes si le JSON est invalide. */
    public static synchronized boolean load() {
        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            // When the file is missing, the current instance is written out as-is. On the first
            // start that means the defaults.
            if (Files.exists(path)) {
                try (Reader reader = Files.newBufferedReader(path, StandardCharsets.UTF_8)) {
                    LootConfig chargee = GSON.fromJson(reader, LootConfig.class);
                    // Gson gives null for an empty file. In that case the previous instance is
                    // kept and then rewritten.
                    if (chargee != null) {
                        instance = chargee;
                    }
                }
            }
            // Gson keeps field defaults for missing keys, but an explicit JSON null leaves the
            // list null. tableExclue would then throw, so an empty list is put in its place.
            if (instance.tables_exclues == null) instance.tables_exclues = new ArrayList<>();
            if (instance.dimensions_exclues == null) instance.dimensions_exclues = new ArrayList<>();
            // The file is always rewritten, so any key missing from the hand-edited file reappears
            // with its value.
            try (Writer writer = Files.newBufferedWriter(path, StandardCharsets.UTF_8)) {
                GSON.toJson(instance, writer);
            }
            return true;
        } catch (Exception e) {
            DynastyLootMod.LOGGER.error("config/dynasty_loot/config.json illisible, valeurs précédentes gardées", e);
            return false;
        }
    }

    /** Une table est exclue si elle correspond exactement à un motif ou à un motif terminé par '*'. */
    public boolean tableExclue(String id) {
        for (String motif : tables_exclues) {
            if (motif.equals(id)) return true;
            if (motif.endsWith("*") && id.startsWith(motif.substring(0, motif.length() - 1))) return true;
        }
        return false;
    }
}
