// Stand-in for Minecraft's SpriteIdentifier: a texture in an atlas.
package net.minecraft;

import java.util.function.Function;

public class class_4730 {
    private final class_2960 atlas;
    private final class_2960 texture;

    public class_4730(class_2960 atlas, class_2960 texture) {
        this.atlas = atlas;
        this.texture = texture;
    }

    public class_4588 method_24145(class_4597 vertexConsumers, Function<class_2960, class_1921> layerFactory) {
        // The built layer is discarded here; Minecraft draws into that layer's buffer.
        layerFactory.apply(atlas);
        return new class_4588(vertexConsumers, texture);
    }
}
