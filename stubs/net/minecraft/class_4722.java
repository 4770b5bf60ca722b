// Stand-in for Minecraft's TexturedRenderLayers: the chest atlas.
package net.minecraft;

public final class class_4722 {
    public static final class_2960 field_21709 = class_2960.method_60655("minecraft", "textures/atlas/chest.png");

    private class_4722() {}
}
