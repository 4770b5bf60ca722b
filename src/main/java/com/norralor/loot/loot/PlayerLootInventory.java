/*
 * Exposes a caller-owned item list as a container, so changes made through it land directly in
 * that list. Every write path reports through the dirty callback, validity is decided by the
 * supplier without looking at the player, and the open and close hooks run only when supplied.
 */
package com.norralor.loot.loot;

import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import net.minecraft.class_1262;
import net.minecraft.class_1263;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_2371;

/** Inventaire adossé à une liste, avec hooks d'ouverture et de fermeture. */
public class PlayerLootInventory implements class_1263 {
    /**
     * Held by reference, not copied; the container's size is this list's size.
     */
    private final class_2371<class_1799> items;
    private final Runnable dirty;
    private final BooleanSupplier stillValid;
    private final Consumer<class_1657> onOpen;
    private final Consumer<class_1657> onClose;

    public PlayerLootInventory(class_2371<class_1799> items, Runnable dirty, BooleanSupplier stillValid,
                               Consumer<class_1657> onOpen, Consumer<class_1657> onClose) {
        this.items = items;
        this.dirty = dirty;
        this.stillValid = stillValid;
        this.onOpen = onOpen;
        this.onClose = onClose;
    }

    @Override public int method_5439() { return items.size(); }
    @Override public boolean method_5442() { for (class_1799 s : items) if (!s.method_7960()) return false; return true; }
    @Override public class_1799 method_5438(int i) { return items.get(i); }
    /**
     * The dirty callback fires only when something was actually taken.
     */
    @Override public class_1799 method_5434(int i, int n) { class_1799 s = class_1262.method_5430(items, i, n); if (!s.method_7960()) method_5431(); return s; }
    /**
     * Unlike the split above, this marks dirty even when the slot was empty.
     */
    @Override public class_1799 method_5441(int i) { class_1799 s = class_1262.method_5428(items, i); method_5431(); return s; }
    @Override public void method_5447(int i, class_1799 s) { items.set(i, s); s.method_58408(method_58350(s)); method_5431(); }
    @Override public void method_5431() { dirty.run(); }
    @Override public boolean method_5443(class_1657 p) { return stillValid.getAsBoolean(); }
    @Override public void method_5448() { items.clear(); method_5431(); }
    @Override public void method_5435(class_1657 p) { if (onOpen != null) onOpen.accept(p); }
    /**
     * Close always ends with a dirty call after the optional hook, even if nothing changed.
     */
    @Override public void method_5432(class_1657 p) { if (onClose != null) onClose.accept(p); method_5431(); }
}
