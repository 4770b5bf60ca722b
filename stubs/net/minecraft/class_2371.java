// Stand-in for Minecraft's DefaultedList: a fixed-size list that clears back to its default.
package net.minecraft;

import java.util.AbstractList;
import java.util.Arrays;

public class class_2371<E> extends AbstractList<E> {
    private final Object[] items;
    private final E defaultValue;

    private class_2371(int size, E defaultValue) {
        this.items = new Object[size];
        this.defaultValue = defaultValue;
        Arrays.fill(items, defaultValue);
    }

    public static <E> class_2371<E> method_10213(int size, E defaultValue) { return new class_2371<>(size, defaultValue); }

    @SuppressWarnings("unchecked") @Override public E get(int i) { return (E) items[i]; }

    /**
     * Accepts null here, unlike Minecraft's DefaultedList, which rejects a null element.
     */
    @Override public E set(int i, E e) {
        E old = get(i);
        items[i] = e;
        return old;
    }

    @Override public int size() { return items.length; }

    @Override public void clear() { Arrays.fill(items, defaultValue); }
}
