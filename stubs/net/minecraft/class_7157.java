// Stand-in for Minecraft's CommandRegistryAccess; only passed through.
package net.minecraft;

public interface class_7157 {
}
