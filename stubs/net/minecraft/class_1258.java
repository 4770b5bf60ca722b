// Stand-in for Minecraft's DoubleInventory: the slots of the first inventory, then the second's.
package net.minecraft;

/**
 * Slots below the first inventory's size map to it, and the rest map to the second, shifted down
 * by that size: with 27 and 27, slot 30 is slot 3 of the second.
 */
public class class_1258 implements class_1263 {
    private final class_1263 first;
    private final class_1263 second;

    public class_1258(class_1263 first, class_1263 second) {
        this.first = first;
        this.second = second;
    }

    private class_1263 of(int slot) { return slot < first.method_5439() ? first : second; }

    private int in(int slot) { return slot < first.method_5439() ? slot : slot - first.method_5439(); }

    @Override public int method_5439() { return first.method_5439() + second.method_5439(); }
    @Override public boolean method_5442() { return first.method_5442() && second.method_5442(); }
    @Override public class_1799 method_5438(int slot) { return of(slot).method_5438(in(slot)); }
    @Override public class_1799 method_5434(int slot, int amount) { return of(slot).method_5434(in(slot), amount); }
    @Override public class_1799 method_5441(int slot) { return of(slot).method_5441(in(slot)); }
    @Override public void method_5447(int slot, class_1799 stack) { of(slot).method_5447(in(slot), stack); }
    @Override public void method_5431() { first.method_5431(); second.method_5431(); }
    @Override public boolean method_5443(class_1657 p) { return first.method_5443(p) && second.method_5443(p); }
    @Override public void method_5448() { first.method_5448(); second.method_5448(); }
    @Override public void method_5435(class_1657 p) { first.method_5435(p); second.method_5435(p); }
    @Override public void method_5432(class_1657 p) { first.method_5432(p); second.method_5432(p); }
}
