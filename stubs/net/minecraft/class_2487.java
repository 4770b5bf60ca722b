// Stand-in for Minecraft's NbtCompound: named strings, longs, booleans and compounds.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class class_2487 {
    private final Map<String, Object> values = new LinkedHashMap<>();

    public void method_10582(String key, String value) { values.put(key, value); }

    public void method_10544(String key, long value) { values.put(key, value); }

    /**
     * Stored as a Boolean, so method_10573 with type 99 is false for it in this stub; Minecraft
     * stores a byte, which counts as a number.
     */
    public void method_10556(String key, boolean value) { values.put(key, value); }

    public class_2487 method_10566(String key, class_2487 value) { return (class_2487) values.put(key, value); }

    /** Type ids: 8 string, 10 compound, 99 any number. */
    public boolean method_10573(String key, int type) {
        Object v = values.get(key);
        return type == 8 ? v instanceof String : type == 10 ? v instanceof class_2487 : type == 99 && v instanceof Number;
    }

    public boolean method_10545(String key) { return values.containsKey(key); }

    public class_2487 method_10562(String key) { return values.get(key) instanceof class_2487 c ? c : new class_2487(); }

    public String method_10558(String key) { return values.get(key) instanceof String s ? s : ""; }

    public long method_10537(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0L; }

    public Set<String> method_10541() { return values.keySet(); }

    @Override public String toString() { return values.toString(); }
}
