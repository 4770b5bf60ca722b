// Stand-in for Minecraft's Random.
package net.minecraft;

/**
 * Extends java.util.Random here, whereas Minecraft's Random is an interface.
 */
public class class_5819 extends java.util.Random {
    public class_5819(long seed) { super(seed); }

    public long method_43055() { return nextLong(); }

    public float method_43057() { return nextFloat(); }
}
