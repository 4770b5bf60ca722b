// Stand-in for Minecraft's PiglinBrain; no piglins live on the stand-in server.
package net.minecraft;

public final class class_4838 {
    private class_4838() {}

    public static void method_24733(class_1657 player, boolean blockOpen) {}
}
