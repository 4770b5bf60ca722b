// Stand-in for Minecraft's VertexConsumerProvider: keeps what was drawn.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;

public class class_4597 {
    public final List<Drawn> drawn = new ArrayList<>();

    public record Drawn(class_2960 texture, String part, float pitch) {}
}
