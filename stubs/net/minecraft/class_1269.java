// Stand-in for Minecraft's ActionResult.
package net.minecraft;

public enum class_1269 { SUCCESS, CONSUME, PASS, FAIL }
