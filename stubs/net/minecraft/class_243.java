// Stand-in for Minecraft's Vec3d: a point or direction in the world.
package net.minecraft;

public record class_243(double x, double y, double z) {
    public static class_243 method_24953(class_2338 pos) { return new class_243(pos.x() + 0.5, pos.y() + 0.5, pos.z() + 0.5); }

    public class_243 method_1019(class_243 v) { return new class_243(x + v.x, y + v.y, z + v.z); }

    public class_243 method_1021(double f) { return new class_243(x * f, y * f, z * f); }

    public double squaredDistanceTo(class_243 v) { return (x - v.x) * (x - v.x) + (y - v.y) * (y - v.y) + (z - v.z) * (z - v.z); }
}
