// Stand-in for Minecraft's ChestType: which half of a chest.
package net.minecraft;

public enum class_2745 { SINGLE, LEFT, RIGHT }
