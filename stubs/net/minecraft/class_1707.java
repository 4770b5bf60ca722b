// Stand-in for Minecraft's GenericContainerScreenHandler: a chest menu of 3 or 6 rows over an inventory.
package net.minecraft;

/**
 * Calls the inventory's open hook on creation and its close hook on close; it builds no slots.
 */
public class class_1707 extends class_1703 {
    public final int rows;
    public final class_1263 inventory;

    private class_1707(int rows, class_1661 playerInventory, class_1263 inventory) {
        this.rows = rows;
        this.inventory = inventory;
        inventory.method_5435(playerInventory.field_7546);
    }

    public static class_1707 method_19245(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(3, playerInventory, inventory);
    }

    public static class_1707 method_19247(int syncId, class_1661 playerInventory, class_1263 inventory) {
        return new class_1707(6, playerInventory, inventory);
    }

    @Override public void method_7595(class_1657 player) { inventory.method_5432(player); }

    @Override public boolean method_7597(class_1657 player) { return inventory.method_5443(player); }
}
