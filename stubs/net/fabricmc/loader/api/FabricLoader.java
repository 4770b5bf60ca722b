// Stand-in for Fabric Loader: reads each fabric.mod.json on the class path and makes the entrypoints it declares.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;

/**
 * Every fabric.mod.json the class loader finds is read once, when Impl is first used. Each
 * getEntrypoints call builds new instances. launch runs main entrypoints before client ones.
 */
public interface FabricLoader {
    static FabricLoader getInstance() { return Impl.INSTANCE; }

    /** config/ under the game directory, the working directory. */
    Path getConfigDir();

    <T> List<T> getEntrypoints(String key, Class<T> type);

    final class Impl implements FabricLoader {
        private static final Impl INSTANCE = new Impl();
        private final List<JsonObject> mods = new ArrayList<>();
        private Map<String, String> translations;

        private Impl() {
            try {
                for (URL url : Collections.list(Impl.class.getClassLoader().getResources("fabric.mod.json"))) {
                    try (InputStream in = url.openStream()) {
                        mods.add(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
                    }
                }
            } catch (IOException e) {
                throw new IllegalStateException("fabric.mod.json unreadable", e);
            }
        }

        /** Loads the mods as the game starts: every "main" entrypoint, then every "client" one. */
        public static void launch() {
            INSTANCE.getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
            INSTANCE.getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        }

        @Override public Path getConfigDir() { return Path.of("config"); }

        @Override
        public <T> List<T> getEntrypoints(String key, Class<T> type) {
            List<T> entrypoints = new ArrayList<>();
            for (JsonObject mod : mods) {
                JsonObject declared = mod.getAsJsonObject("entrypoints");
                if (declared == null || !declared.has(key)) continue;
                // In this stub each entry must be a plain class-name string with an accessible
                // no-argument constructor. Fabric Loader also reads object entries that name a
                // value and an adapter.
                for (JsonElement name : declared.getAsJsonArray(key)) {
                    try {
                        entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                    } catch (ReflectiveOperationException e) {
                        throw new IllegalStateException("Entrypoint " + name + " could not be created", e);
                    }
                }
            }
            return entrypoints;
        }

        /** Every loaded mod's assets/<id>/lang/en_us.json, as the game reads them. */
        public static synchronized Map<String, String> translations() {
            if (INSTANCE.translations == null) {
                INSTANCE.translations = new HashMap<>();
                for (JsonObject mod : INSTANCE.mods) {
                    InputStream in = Impl.class.getClassLoader().getResourceAsStream("assets/" + mod.get("id").getAsString() + "/lang/en_us.json");
                    if (in == null) continue;
                    JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject()
                            .entrySet().forEach(e -> INSTANCE.translations.put(e.getKey(), e.getValue().getAsString()));
                }
            }
            return INSTANCE.translations;
        }
    }
}
