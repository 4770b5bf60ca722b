// Stand-in for Minecraft's Formatting: the colours the mod uses.
package net.minecraft;

public enum class_124 { GOLD, YELLOW, AQUA, GRAY, GREEN, RED }
