// Stand-in for Minecraft's ChestBlockEntity: counts its viewers, and its lid is open while it has any.
package net.minecraft;

public class class_2595 extends class_2621 {
    private int viewers;

    protected class_2595(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    public class_2595(class_2338 pos, class_2680 state) { this(class_7923.CHEST, pos, state); }

    public float method_11274(float tickDelta) { return viewers > 0 ? 1.0f : 0.0f; }

    public void method_31671() {}

    @Override public void method_5435(class_1657 player) { if (!player.method_7325()) viewers++; }

    @Override public void method_5432(class_1657 player) { if (!player.method_7325()) viewers = Math.max(0, viewers - 1); }
}
