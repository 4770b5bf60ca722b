// Stand-in for Minecraft's LootContextTypes: the chest context, by id.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public final class class_173 {
    public static final Map<class_2960, class_176> field_1178 = new HashMap<>();
    public static final class_176 CHEST = new class_176(Set.of(class_181.ORIGIN));

    static {
        field_1178.put(class_2960.method_60655("minecraft", "chest"), CHEST);
    }

    private class_173() {}
}
