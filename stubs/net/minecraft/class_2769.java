// Stand-in for Minecraft's Property: a named block-state property and its values, the first being the default.
package net.minecraft;

import java.util.List;

public final class class_2769<T extends Comparable<T>> {
    final String name;
    final List<T> values;

    public class_2769(String name, List<T> values) {
        this.name = name;
        this.values = values;
    }

    T parse(String value) {
        for (T v : values) if (v.toString().equals(value)) return v;
        throw new IllegalArgumentException(name + " has no value " + value);
    }

    @Override public String toString() { return name; }
}
