// Stand-in for Minecraft's ItemStack: an item and a count.
package net.minecraft;

/**
 * Max count is fixed at 64 for every item, and an empty stack prints as vide.
 */
public final class class_1799 {
    public static final class_1799 field_8037 = new class_1799(class_1802.field_8162, 0);

    private final class_1792 item;
    private int count;

    public class_1799(class_1792 item, int count) {
        this.item = item;
        this.count = count;
    }

    public class_1792 getItem() { return item; }

    public boolean method_7960() { return item == class_1802.field_8162 || count <= 0; }

    public boolean method_31574(class_1792 other) { return item == other; }

    public int method_7947() { return count; }

    public int method_7914() { return 64; }

    public void method_7933(int amount) { count += amount; }

    public void method_58408(int maxCount) { count = Math.min(count, maxCount); }

    public class_1799 split(int amount) {
        int taken = Math.min(amount, count);
        count -= taken;
        return new class_1799(item, taken);
    }

    @Override public String toString() { return method_7960() ? "vide" : count + " " + item; }
}
