// Stand-in for Minecraft's VertexConsumer: records each part drawn with its texture.
package net.minecraft;

public class class_4588 {
    private final class_4597 target;
    private final class_2960 texture;

    class_4588(class_4597 target, class_2960 texture) {
        this.target = target;
        this.texture = texture;
    }

    void draw(String part, float pitch) { target.drawn.add(new class_4597.Drawn(texture, part, pitch)); }
}
