// Stand-in for Minecraft's Inventories: stack helpers, and slots saved by index under "Items".
package net.minecraft;

import java.util.List;

/**
 * Items is saved as a compound keyed by slot number, holding only id and count. Minecraft instead
 * saves a list of stacks, each carrying a Slot byte.
 */
public final class class_1262 {
    private class_1262() {}

    public static class_1799 method_5430(List<class_1799> stacks, int slot, int amount) {
        return slot < 0 || slot >= stacks.size() || stacks.get(slot).method_7960() || amount <= 0
                ? class_1799.field_8037 : stacks.get(slot).split(amount);
    }

    public static class_1799 method_5428(List<class_1799> stacks, int slot) {
        return slot < 0 || slot >= stacks.size() ? class_1799.field_8037 : stacks.set(slot, class_1799.field_8037);
    }

    public static class_2487 method_5426(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2487 items = new class_2487();
        for (int i = 0; i < stacks.size(); i++) {
            class_1799 stack = stacks.get(i);
            if (stack.method_7960()) continue;
            class_2487 saved = new class_2487();
            saved.method_10582("id", class_7923.field_41178.getId(stack.getItem()).toString());
            saved.method_10544("count", stack.method_7947());
            items.method_10566(String.valueOf(i), saved);
        }
        nbt.method_10566("Items", items);
        return nbt;
    }

    public static void method_5429(class_2487 nbt, class_2371<class_1799> stacks, class_7225.class_7874 registries) {
        class_2487 items = nbt.method_10562("Items");
        for (String slot : items.method_10541()) {
            class_2487 saved = items.method_10562(slot);
            stacks.set(Integer.parseInt(slot), new class_1799(
                    class_7923.field_41178.method_10223(class_2960.method_12829(saved.method_10558("id"))), (int) saved.method_10537("count")));
        }
    }
}
