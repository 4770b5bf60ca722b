// Stand-in for Minecraft's LootContextParameters.
package net.minecraft;

/**
 * Loot parameters named by identifier.
 */
public final class class_181 {
    public static final class_169<class_1297> THIS_ENTITY = new class_169<>(class_2960.method_60655("minecraft", "this_entity"));
    public static final class_169<class_243> ORIGIN = new class_169<>(class_2960.method_60655("minecraft", "origin"));

    private class_181() {}
}
