// Stand-in for Minecraft's PlayerGeneratesContainerLootCriterion; advancements are not kept.
package net.minecraft;

public class class_5282 {
    public void method_27993(class_3222 player, class_5321<class_52> lootTable) {}
}
