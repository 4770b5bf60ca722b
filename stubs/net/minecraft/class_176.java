// Stand-in for Minecraft's LootContextType: the parameters a loot context requires.
package net.minecraft;

import java.util.Set;

public record class_176(Set<class_169<?>> required) {
}
