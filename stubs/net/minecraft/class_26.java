// Stand-in for Minecraft's PersistentStateManager: one state per id, made new or read from the save.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_26 {
    private final Map<String, class_18> states = new HashMap<>();
    private final class_2487 saved;

    public class_26(class_2487 saved) { this.saved = saved; }

    @SuppressWarnings("unchecked")
    public <T extends class_18> T method_17924(class_18.class_8645<T> type, String id) {
        return (T) states.computeIfAbsent(id, k -> saved.method_10545(k)
                ? type.deserializer().apply(saved.method_10562(k), null) : type.constructor().get());
    }

    /**
     * Saves all loaded states, dirty or not; Minecraft saves only dirty ones, each to its own
     * file.
     */
    public class_2487 save() {
        class_2487 nbt = new class_2487();
        states.forEach((id, state) -> nbt.method_10566(id, state.method_75(new class_2487(), null)));
        return nbt;
    }
}
