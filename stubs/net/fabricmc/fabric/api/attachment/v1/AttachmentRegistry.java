// Stand-in for Fabric API's AttachmentRegistry: persistent attachment types, by id.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import java.util.HashMap;
import java.util.Map;
import net.minecraft.class_2960;

public final class AttachmentRegistry {
    private static final Map<class_2960, AttachmentType<?>> TYPES = new HashMap<>();

    private AttachmentRegistry() {}

    private record Persistent<A>(class_2960 identifier, Codec<A> persistenceCodec) implements AttachmentType<A> {}

    public static <A> AttachmentType<A> createPersistent(class_2960 id, Codec<A> codec) {
        AttachmentType<A> type = new Persistent<>(id, codec);
        if (TYPES.putIfAbsent(id, type) != null) throw new IllegalStateException("Attachment already registered: " + id);
        return type;
    }

    public static AttachmentType<?> get(class_2960 id) { return TYPES.get(id); }
}
