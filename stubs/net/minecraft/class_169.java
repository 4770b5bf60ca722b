// Stand-in for Minecraft's LootContextParameter: a named loot parameter.
package net.minecraft;

public record class_169<T>(class_2960 id) {
    public class_2960 method_746() { return id; }
}
