// Stand-in for Minecraft's Block: its state properties, default state and block entity.
package net.minecraft;

import com.mojang.serialization.MapCodec;

public class class_2248 extends class_4970 {
    private final class_2680 defaultState;

    public class_2248(class_4970.class_2251 settings, class_2769<?>... properties) {
        super(settings);
        defaultState = class_2680.of(this, properties);
    }

    public final class_2680 method_9564() { return defaultState; }

    @Override protected MapCodec<? extends class_2248> method_53969() { return method_54094(class_2248::new); }

    /** The block entity a placed block carries, or null. */
    public class_2586 method_10123(class_2338 pos, class_2680 state) { return null; }

    @Override public String toString() { return String.valueOf(class_7923.field_41175.getId(this)); }
}
