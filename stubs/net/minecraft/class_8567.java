// Stand-in for Minecraft's LootContextParameterSet: the world, parameters and luck of a loot roll.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;

public class class_8567 {
    private class_8567() {}

    public static class class_8568 {
        private final Map<class_169<?>, Object> parameters = new HashMap<>();

        /**
         * The world and, below, the luck are dropped; Minecraft keeps both.
         */
        public class_8568(class_3218 world) {}

        public <T> class_8568 method_51874(class_169<T> parameter, T value) {
            parameters.put(parameter, value);
            return this;
        }

        public class_8568 method_51871(float luck) { return this; }

        public class_8567 method_51875(class_176 contextType) {
            for (class_169<?> p : contextType.required()) {
                if (!parameters.containsKey(p)) throw new IllegalArgumentException("Missing required parameter: " + p.id());
            }
            return new class_8567();
        }
    }
}
