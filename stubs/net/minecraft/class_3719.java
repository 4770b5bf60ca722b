// Stand-in for Minecraft's BarrelBlockEntity.
package net.minecraft;

public class class_3719 extends class_2621 {
    public class_3719(class_2338 pos, class_2680 state) { super(class_7923.BARREL, pos, state); }
}
