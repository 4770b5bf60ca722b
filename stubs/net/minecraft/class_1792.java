// Stand-in for Minecraft's Item: an item type, stacking up to 64.
package net.minecraft;

public class class_1792 {
    @Override public String toString() { return String.valueOf(class_7923.field_41178.getId(this)); }
}
