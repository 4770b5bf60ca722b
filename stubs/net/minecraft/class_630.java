// Stand-in for Minecraft's ModelPart: a named part, its children and pitch; rendering records the part.
package net.minecraft;

import java.util.Map;
import java.util.NoSuchElementException;

public final class class_630 {
    public float field_3654;
    private final String name;
    private final Map<String, class_630> children;

    public class_630(String name, Map<String, class_630> children) {
        this.name = name;
        this.children = children;
    }

    public class_630 method_32086(String child) {
        class_630 part = children.get(child);
        if (part == null) throw new NoSuchElementException("Can't find part " + child);
        return part;
    }

    public void method_22698(class_4587 matrices, class_4588 vertices, int light, int overlay) { vertices.draw(name, field_3654); }
}
