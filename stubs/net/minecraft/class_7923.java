// Stand-in for Minecraft's Registries, holding the vanilla entries the mod looks up.
package net.minecraft;

public final class class_7923 {
    public static final class_2378<class_2248> field_41175 = new class_2378<>(id("air"));
    public static final class_2378<class_1792> field_41178 = new class_2378<>(id("air"));
    public static final class_2378<class_3414> field_41172 = new class_2378<>(null);
    public static final class_2378<class_2591<?>> field_41181 = new class_2378<>(null);

    static {
        class_2378.method_10230(field_41178, id("air"), new class_1792());
        for (String son : new String[] {"block.barrel.open", "block.barrel.close"}) {
            class_2378.method_10230(field_41172, id(son), new class_3414(id(son)));
        }
    }

    public static final class_2248 AIR = class_2378.method_10230(field_41175, id("air"), new class_2248(new class_4970.class_2251()));
    public static final class_2281 CHEST_BLOCK = class_2378.method_10230(field_41175, id("chest"),
            new class_2281(new class_4970.class_2251().method_9629(2.5f, 2.5f), () -> class_7923.CHEST));
    /**
     * Uses the plain chest class and type here; Minecraft gives the trapped chest its own of both.
     */
    public static final class_2281 TRAPPED_CHEST_BLOCK = class_2378.method_10230(field_41175, id("trapped_chest"),
            new class_2281(new class_4970.class_2251().method_9629(2.5f, 2.5f), () -> class_7923.CHEST));
    /**
     * Zero hardness here; Minecraft's barrel has 2.5.
     */
    public static final class_3708 BARREL_BLOCK = class_2378.method_10230(field_41175, id("barrel"), new class_3708(new class_4970.class_2251()));
    public static final class_2591<class_2595> CHEST = class_2378.method_10230(field_41181, id("chest"),
            class_2591.class_2592.method_20528(class_2595::new, CHEST_BLOCK, TRAPPED_CHEST_BLOCK).method_11034(null));
    public static final class_2591<class_3719> BARREL = class_2378.method_10230(field_41181, id("barrel"),
            class_2591.class_2592.method_20528(class_3719::new, BARREL_BLOCK).method_11034(null));

    private class_7923() {}

    private static class_2960 id(String path) { return class_2960.method_60655("minecraft", path); }
}
