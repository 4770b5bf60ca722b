// Stand-in for Minecraft's PlayerInventory: the player it belongs to.
package net.minecraft;

public class class_1661 {
    public final class_1657 field_7546;

    public class_1661(class_1657 player) { field_7546 = player; }
}
