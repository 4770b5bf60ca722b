// Stand-in for Minecraft's LootTable: rolls of items with count ranges, put into random empty slots.
package net.minecraft;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class class_52 {
    public static final class_5321<class_2378<class_52>> REGISTRY = class_5321.method_29180(class_2960.method_60655("minecraft", "loot_table"));
    public static final class_52 field_948 = new class_52(0, List.of());

    private final int rolls;
    private final List<Entry> entries;

    public class_52(int rolls, List<Entry> entries) {
        this.rolls = rolls;
        this.entries = entries;
    }

    public record Entry(class_1792 item, int min, int max) {}

    /**
     * Ignores the parameters and fills one slot per roll; Minecraft rolls pools with the context
     * and splits stacks across slots.
     */
    public void method_329(class_1263 inventory, class_8567 parameters, long seed) {
        Random random = new Random(seed);
        List<Integer> empty = new ArrayList<>();
        for (int i = 0; i < inventory.method_5439(); i++) if (inventory.method_5438(i).method_7960()) empty.add(i);
        Collections.shuffle(empty, random);
        for (int i = 0; i < rolls && !entries.isEmpty() && !empty.isEmpty(); i++) {
            Entry e = entries.get(random.nextInt(entries.size()));
            inventory.method_5447(empty.remove(empty.size() - 1), new class_1799(e.item, e.min + random.nextInt(e.max - e.min + 1)));
        }
    }
}
