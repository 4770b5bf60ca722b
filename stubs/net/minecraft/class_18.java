// Stand-in for Minecraft's PersistentState: data saved with the world.
package net.minecraft;

import java.util.function.BiFunction;
import java.util.function.Supplier;

public abstract class class_18 {
    /** Every state is written at each save, so nothing is to mark. */
    public void method_80() {}

    public abstract class_2487 method_75(class_2487 nbt, class_7225.class_7874 registries);

    public record class_8645<T extends class_18>(Supplier<T> constructor,
            BiFunction<class_2487, class_7225.class_7874, T> deserializer, Object type) {
    }
}
