// Stand-in for Minecraft's BlockState: a block and its property values.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;

public record class_2680(class_2248 block, Map<class_2769<?>, Comparable<?>> values) {
    static class_2680 of(class_2248 block, class_2769<?>... properties) {
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>();
        for (class_2769<?> p : properties) values.put(p, p.values.get(0));
        return new class_2680(block, values);
    }

    @SuppressWarnings("unchecked")
    public <T extends Comparable<T>> T method_11654(class_2769<T> property) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot get property " + property + " as it does not exist in " + block);
        return (T) values.get(property);
    }

    /**
     * Any value is taken here, unlike Minecraft, which rejects one that is not among the
     * property's values.
     */
    public <T extends Comparable<T>, V extends T> class_2680 method_11657(class_2769<T> property, V value) {
        if (!values.containsKey(property)) throw new IllegalArgumentException("Cannot set property " + property + " as it does not exist in " + block);
        Map<class_2769<?>, Comparable<?>> copy = new LinkedHashMap<>(values);
        copy.put(property, value);
        return new class_2680(block, copy);
    }

    public boolean method_28498(class_2769<?> property) { return values.containsKey(property); }

    public class_2248 method_26204() { return block; }

    public boolean method_27852(class_2248 other) { return block == other; }

    /** Saved form: the block id and each property's value. */
    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("Name", block.toString());
        values.forEach((p, v) -> nbt.method_10582(p.name, v.toString()));
        return nbt;
    }

    public static class_2680 fromNbt(class_2487 nbt) {
        class_2680 state = class_7923.field_41175.method_10223(class_2960.method_12829(nbt.method_10558("Name"))).method_9564();
        Map<class_2769<?>, Comparable<?>> values = new LinkedHashMap<>(state.values);
        // A value the property lacks throws here, where Minecraft keeps the default and logs a
        // warning.
        for (class_2769<?> p : state.values.keySet()) if (nbt.method_10545(p.name)) values.put(p, p.parse(nbt.method_10558(p.name)));
        return new class_2680(state.block, values);
    }
}
