// Stand-in for Minecraft's LootableContainerBlockEntity: 27 slots with a pending loot table and seed.
package net.minecraft;

public abstract class class_2621 extends class_2586 implements class_1263 {
    private final class_2371<class_1799> items = class_2371.method_10213(27, class_1799.field_8037);
    private class_5321<class_52> lootTable;
    private long lootTableSeed;

    protected class_2621(class_2591<?> type, class_2338 pos, class_2680 state) { super(type, pos, state); }

    public class_5321<class_52> method_54869() { return lootTable; }

    public long method_54870() { return lootTableSeed; }

    public void method_11285(class_5321<class_52> table) { lootTable = table; }

    public void method_54867(class_5321<class_52> table, long seed) {
        lootTable = table;
        lootTableSeed = seed;
    }

    @Override public int method_5439() { return items.size(); }
    @Override public boolean method_5442() { return items.stream().allMatch(class_1799::method_7960); }
    /**
     * Reads the slot without first rolling a pending loot table, which Minecraft does on access.
     */
    @Override public class_1799 method_5438(int slot) { return items.get(slot); }
    @Override public class_1799 method_5434(int slot, int amount) { return class_1262.method_5430(items, slot, amount); }
    @Override public class_1799 method_5441(int slot) { return class_1262.method_5428(items, slot); }
    @Override public void method_5447(int slot, class_1799 stack) { items.set(slot, stack); }
    /**
     * Always true here, unlike Minecraft, which refuses a player too far away or a removed block
     * entity.
     */
    @Override public boolean method_5443(class_1657 player) { return true; }
    @Override public void method_5448() { items.clear(); }

    @Override
    protected void method_11007(class_2487 nbt, class_7225.class_7874 registries) {
        if (lootTable != null) {
            nbt.method_10582("LootTable", lootTable.method_29177().toString());
            nbt.method_10544("LootTableSeed", lootTableSeed);
        }
        class_1262.method_5426(nbt, items, registries);
    }

    @Override
    protected void method_11014(class_2487 nbt, class_7225.class_7874 registries) {
        if (nbt.method_10573("LootTable", 8)) {
            lootTable = class_5321.method_29179(class_52.REGISTRY, class_2960.method_12829(nbt.method_10558("LootTable")));
            lootTableSeed = nbt.method_10537("LootTableSeed");
        }
        class_1262.method_5429(nbt, items, registries);
    }
}
