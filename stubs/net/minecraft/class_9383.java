// Stand-in for Minecraft's ReloadableRegistries: the loot tables the host defines.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_9383 {
    public static class class_9385 {
        private final Map<class_2960, class_52> tables = new HashMap<>();

        public class_52 method_58295(class_5321<class_52> key) { return tables.getOrDefault(key.method_29177(), class_52.field_948); }

        public void put(class_2960 id, class_52 table) { tables.put(id, table); }
    }
}
