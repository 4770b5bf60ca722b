// Stand-in for Minecraft's Direction: the six directions, with horizontal rotation.
package net.minecraft;

public enum class_2350 {
    DOWN(0, -1, 0), UP(0, 1, 0), NORTH(0, 0, -1), SOUTH(0, 0, 1), WEST(-1, 0, 0), EAST(1, 0, 0);

    /** Horizontal directions by yaw: SOUTH 0, WEST 90, NORTH 180, EAST 270. */
    private static final class_2350[] HORIZONTAL = {SOUTH, WEST, NORTH, EAST};
    final int x, y, z;

    class_2350(int x, int y, int z) { this.x = x; this.y = y; this.z = z; }

    private int horizontal() { return java.util.Arrays.asList(HORIZONTAL).indexOf(this); }

    public float method_10144() { return horizontal() * 90.0f; }

    public class_2350 clockwise() { return HORIZONTAL[(horizontal() + 1) % 4]; }

    public class_2350 counterClockwise() { return HORIZONTAL[(horizontal() + 3) % 4]; }
}
