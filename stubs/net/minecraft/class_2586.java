// Stand-in for Minecraft's BlockEntity: position, cached state, world, saved data and attachments.
package net.minecraft;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentTarget;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;

public abstract class class_2586 implements AttachmentTarget {
    private final class_2591<?> type;
    protected class_1937 field_11863;
    protected final class_2338 field_11867;
    private class_2680 cachedState;
    private boolean removed;
    private final Map<AttachmentType<?>, Object> attachments = new HashMap<>();

    public class_2586(class_2591<?> type, class_2338 pos, class_2680 state) {
        this.type = type;
        this.field_11867 = pos;
        this.cachedState = state;
    }

    public class_1937 method_10997() { return field_11863; }

    public void setWorld(class_1937 world) { field_11863 = world; }

    public class_2680 method_11010() { return cachedState; }

    public void setCachedState(class_2680 state) { cachedState = state; }

    public class_2338 method_11016() { return field_11867; }

    public boolean method_11015() { return removed; }

    public void markRemoved() { removed = true; }

    /**
     * Does nothing here, unlike Minecraft's BlockEntity, which marks its chunk as needing a save
     * and updates comparators.
     */
    public void method_5431() {}

    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {}

    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {}

    public class_2487 method_16887(class_7225.class_7874 registries) { return new class_2487(); }

    public class_2596<class_2602> method_38235() { return null; }

    @Override public Map<AttachmentType<?>, Object> attachments() { return attachments; }

    /** Saved form: the type's id, the entity's own data and its persistent attachments. */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public class_2487 createNbt() {
        class_2487 nbt = new class_2487();
        method_11007(nbt, null);
        nbt.method_10582("id", class_7923.field_41181.getId(type).toString());
        class_2487 saved = new class_2487();
        attachments.forEach((t, value) -> {
            if (t.persistenceCodec() != null) saved.method_10582(t.identifier().toString(), ((Codec) t.persistenceCodec()).encode(value));
        });
        nbt.method_10566("fabric:attachments", saved);
        return nbt;
    }

    /** Reads saved data, or an update tag on a client. */
    public void read(class_2487 nbt) {
        method_11014(nbt, null);
        class_2487 saved = nbt.method_10562("fabric:attachments");
        for (String id : saved.method_10541()) {
            AttachmentType<?> t = AttachmentRegistry.get(class_2960.method_12829(id));
            attachments.put(t, t.persistenceCodec().decode(saved.method_10558(id)));
        }
    }

    public static class_2586 createFromNbt(class_2338 pos, class_2680 state, class_2487 nbt) {
        class_2586 be = class_7923.field_41181.method_10223(class_2960.method_12829(nbt.method_10558("id"))).instantiate(pos, state);
        be.read(nbt);
        return be;
    }
}
