// Stand-in for Minecraft's MutableText: its text, read from the loaded mods' en_us.json when translatable, and its formatting.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import net.fabricmc.loader.api.FabricLoader;

public class class_5250 implements class_2561 {
    private final String literal;
    private final String key;
    public final List<class_124> formatting = new ArrayList<>();

    class_5250(String literal, String key) {
        this.literal = literal;
        this.key = key;
    }

    public class_5250 method_27692(class_124 format) {
        formatting.add(format);
        return this;
    }

    @Override public String getString() { return literal != null ? literal : FabricLoader.Impl.translations().getOrDefault(key, key); }

    @Override public String toString() { return getString(); }
}
