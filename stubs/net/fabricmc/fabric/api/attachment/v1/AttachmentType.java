// Stand-in for Fabric API's AttachmentType: an id and, for a persistent one, its codec.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.class_2960;

public interface AttachmentType<A> {
    class_2960 identifier();

    Codec<A> persistenceCodec();
}
