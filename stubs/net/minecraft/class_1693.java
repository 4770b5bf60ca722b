// Stand-in for Minecraft's StorageMinecartEntity: a minecart with slots, a pending loot table and seed.
package net.minecraft;

import java.util.UUID;

/**
 * A size of 27 names a chest minecart, and any other size names a hopper minecart. The NBT keeps
 * UUID, size, position and loot table, and stores no slot contents.
 */
public class class_1693 extends class_1297 {
    private final int size;
    private class_5321<class_52> lootTable;
    private long lootTableSeed;

    public class_1693(int size, class_5321<class_52> lootTable, long seed) {
        super(0.98, 0.7);
        this.size = size;
        this.lootTable = lootTable;
        this.lootTableSeed = seed;
        this.name = class_2561.method_43471(size == 27 ? "entity.minecraft.chest_minecart" : "entity.minecraft.hopper_minecart");
    }

    public class_5321<class_52> method_42276() { return lootTable; }

    public void method_42275(class_5321<class_52> table) { lootTable = table; }

    public long method_42277() { return lootTableSeed; }

    public int method_5439() { return size; }

    public class_2487 toNbt() {
        class_2487 nbt = new class_2487();
        nbt.method_10582("UUID", uuid.toString());
        nbt.method_10544("Size", size);
        nbt.method_10582("Pos", pos.x() + " " + pos.y() + " " + pos.z());
        if (lootTable != null) nbt.method_10582("LootTable", lootTable.method_29177().toString());
        nbt.method_10544("LootTableSeed", lootTableSeed);
        return nbt;
    }

    public static class_1693 fromNbt(class_2487 nbt) {
        class_1693 minecart = new class_1693((int) nbt.method_10537("Size"), nbt.method_10573("LootTable", 8)
                ? class_5321.method_29179(class_52.REGISTRY, class_2960.method_12829(nbt.method_10558("LootTable"))) : null,
                nbt.method_10537("LootTableSeed"));
        minecart.uuid = UUID.fromString(nbt.method_10558("UUID"));
        String[] xyz = nbt.method_10558("Pos").split(" ");
        minecart.setPos(Double.parseDouble(xyz[0]), Double.parseDouble(xyz[1]), Double.parseDouble(xyz[2]));
        return minecart;
    }
}
