// Stand-in for Minecraft's ChestBlock: facing, chest half and waterlogging, and the chest's block entity.
package net.minecraft;

import java.util.List;
import java.util.function.Supplier;

public class class_2281 extends class_2248 {
    public static final class_2769<class_2350> field_10768 = new class_2769<>("facing",
            List.of(class_2350.NORTH, class_2350.SOUTH, class_2350.WEST, class_2350.EAST));
    public static final class_2769<class_2745> field_10770 = new class_2769<>("type", List.of(class_2745.values()));
    public static final class_2769<Boolean> field_10772 = new class_2769<>("waterlogged", List.of(false, true));

    private final Supplier<class_2591<? extends class_2595>> entityType;

    protected class_2281(class_4970.class_2251 settings, Supplier<class_2591<? extends class_2595>> entityType) {
        super(settings, field_10768, field_10770, field_10772);
        this.entityType = entityType;
    }

    /** A chest with a block other than air on top can't be opened. */
    public static boolean method_9756(class_1937 world, class_2338 pos) {
        return !world.method_8320(pos.method_10093(class_2350.UP)).method_27852(class_7923.AIR);
    }

    /** From this half towards its partner. */
    public static class_2350 method_9758(class_2680 state) {
        class_2350 facing = state.method_11654(field_10768);
        return state.method_11654(field_10770) == class_2745.LEFT ? facing.clockwise() : facing.counterClockwise();
    }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return entityType.get().instantiate(pos, state); }
}
