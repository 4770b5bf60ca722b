// Stand-in for Minecraft's RegistryWrapper; its lookup is only passed through.
package net.minecraft;

public interface class_7225<T> {
    interface class_7874 {
    }
}
