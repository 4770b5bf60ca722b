// Stand-in for Minecraft's Entity: a world, a UUID, a name, a position, a look and a bounding box.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.server.MinecraftServer;

/**
 * Position, size and look are held directly. The box is the width centred on the position and the
 * height upwards. Eyes sit at nine tenths of the height here, where Minecraft's default is 0.85.
 */
public abstract class class_1297 implements AttachmentTarget {
    protected class_1937 world;
    protected UUID uuid = UUID.randomUUID();
    protected class_2561 name;
    protected class_243 pos = new class_243(0, 0, 0);
    protected float yaw, pitch;
    private final double width, height;
    private boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    protected class_1297(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public UUID method_5667() { return uuid; }

    public class_2561 method_5477() { return name; }

    public class_2561 method_5476() { return name; }

    public MinecraftServer method_5682() { return world.method_8503(); }

    public class_1937 method_37908() { return world; }

    public void setWorld(class_1937 world) { this.world = world; }

    public void setPos(double x, double y, double z) { pos = new class_243(x, y, z); }

    public final class_243 method_19538() { return pos; }

    public final class_243 method_33571() { return pos.method_1019(new class_243(0, height * 0.9, 0)); }

    /** Turns the look towards a point. */
    public void lookAt(class_243 target) {
        class_243 eye = method_33571();
        double dx = target.x() - eye.x(), dy = target.y() - eye.y(), dz = target.z() - eye.z();
        yaw = (float) Math.toDegrees(Math.atan2(dz, dx)) - 90.0f;
        pitch = (float) -Math.toDegrees(Math.atan2(dy, Math.sqrt(dx * dx + dz * dz)));
    }

    public class_243 method_5828(float tickDelta) {
        double p = Math.toRadians(pitch), y = Math.toRadians(-yaw);
        return new class_243(Math.sin(y) * Math.cos(p), -Math.sin(p), Math.cos(y) * Math.cos(p));
    }

    /** The first block other than air along the look, within the distance. */
    public class_239 method_5745(double maxDistance, float tickDelta, boolean includeFluids) {
        class_243 eye = method_33571(), look = method_5828(tickDelta);
        for (double d = 0; d <= maxDistance; d += 0.01) {
            class_2338 at = class_2338.ofFloored(eye.method_1019(look.method_1021(d)));
            if (!world.method_8320(at).method_27852(class_7923.AIR)) return new class_3965(class_239.class_240.BLOCK, at);
        }
        return new class_3965(class_239.class_240.MISS, class_2338.ofFloored(eye.method_1019(look.method_1021(maxDistance))));
    }

    public class_238 method_5829() {
        return new class_238(pos.method_1019(new class_243(-width / 2, 0, -width / 2)), pos.method_1019(new class_243(width / 2, height, width / 2)));
    }

    public double method_5707(class_243 v) { return pos.squaredDistanceTo(v); }

    public double method_5858(class_1297 other) { return pos.squaredDistanceTo(other.pos); }

    public boolean method_5805() { return !removed; }

    public void discard() {
        removed = true;
        world.entities.remove(this);
    }

    @Override public Map<AttachmentType<?>, Object> attachments() { return attachments; }
}
