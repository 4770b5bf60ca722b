// Stand-in for Minecraft's BlockEntityRendererFactory, whose context serves the vanilla chest model layers.
package net.minecraft;

import java.util.Map;

@FunctionalInterface
public interface class_5614<T extends class_2586> {
    class_827<T> create(class_5615 context);

    class class_5615 {
        public class_630 method_32140(class_5601 layer) {
            String name = layer.id().method_12832();
            // Only the three chest layers exist here; Minecraft serves every loaded layer.
            if (!layer.name().equals("main") || !name.matches("chest|double_chest_left|double_chest_right")) {
                throw new IllegalArgumentException("No model for layer " + layer);
            }
            return new class_630(name, Map.of("bottom", new class_630(name + "/bottom", Map.of()),
                    "lid", new class_630(name + "/lid", Map.of()), "lock", new class_630(name + "/lock", Map.of())));
        }
    }
}
