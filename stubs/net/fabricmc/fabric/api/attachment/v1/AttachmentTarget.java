// Stand-in for Fabric API's AttachmentTarget: values attached to a block entity, entity or world.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;

public interface AttachmentTarget {
    /** The target's attached values, by type. */
    Map<AttachmentType<?>, Object> attachments();

    @SuppressWarnings("unchecked")
    default <A> A getAttached(AttachmentType<A> type) { return (A) attachments().get(type); }

    @SuppressWarnings("unchecked")
    default <A> A setAttached(AttachmentType<A> type, A value) {
        return (A) (value == null ? attachments().remove(type) : attachments().put(type, value));
    }
}
