// Stand-in for Minecraft's Criteria: the loot container advancement trigger.
package net.minecraft;

public final class class_174 {
    public static final class_5282 field_24479 = new class_5282();

    private class_174() {}
}
