// Stand-in for Minecraft's ScreenHandler: an open menu.
package net.minecraft;

public abstract class class_1703 {
    public void method_7595(class_1657 player) {}

    public abstract boolean method_7597(class_1657 player);
}
