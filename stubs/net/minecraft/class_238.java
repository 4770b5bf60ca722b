// Stand-in for Minecraft's Box: an axis-aligned box between two corners.
package net.minecraft;

import java.util.Optional;

public record class_238(class_243 min, class_243 max) {
    public class_238 {
        class_243 a = min, b = max;
        min = new class_243(Math.min(a.x(), b.x()), Math.min(a.y(), b.y()), Math.min(a.z(), b.z()));
        max = new class_243(Math.max(a.x(), b.x()), Math.max(a.y(), b.y()), Math.max(a.z(), b.z()));
    }

    public class_238 method_1014(double v) {
        return new class_238(min.method_1019(new class_243(-v, -v, -v)), max.method_1019(new class_243(v, v, v)));
    }

    public boolean intersects(class_238 o) {
        return min.x() < o.max.x() && max.x() > o.min.x() && min.y() < o.max.y() && max.y() > o.min.y()
                && min.z() < o.max.z() && max.z() > o.min.z();
    }

    /** First point of the segment from a to b inside the box. */
    public Optional<class_243> method_992(class_243 a, class_243 b) {
        double[] from = {a.x(), a.y(), a.z()}, d = {b.x() - a.x(), b.y() - a.y(), b.z() - a.z()};
        double[] lo = {min.x(), min.y(), min.z()}, hi = {max.x(), max.y(), max.z()};
        // A start inside the box gives the start itself here, as t0 stays 0; Minecraft's
        // Box.raycast gives empty, hitting only faces crossed from outside.
        double t0 = 0, t1 = 1;
        for (int i = 0; i < 3; i++) {
            if (d[i] == 0) {
                if (from[i] < lo[i] || from[i] > hi[i]) return Optional.empty();
                continue;
            }
            double u = (lo[i] - from[i]) / d[i], v = (hi[i] - from[i]) / d[i];
            t0 = Math.max(t0, Math.min(u, v));
            t1 = Math.min(t1, Math.max(u, v));
            if (t0 > t1) return Optional.empty();
        }
        return Optional.of(a.method_1019(new class_243(d[0] * t0, d[1] * t0, d[2] * t0)));
    }
}
