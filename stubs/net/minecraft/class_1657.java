// Stand-in for Minecraft's PlayerEntity: game mode, sneaking, main hand, and the chat and action-bar lines it gets.
package net.minecraft;

import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;

/**
 * Attack cooldown progress is always 0 here, where Minecraft reports how far the cooldown has
 * recharged.
 */
public abstract class class_1657 extends class_1297 {
    public boolean creative, spectator, sneaking;
    public class_1799 mainHand = class_1799.field_8037;
    public final List<class_2561> chat = new ArrayList<>();
    public final List<class_2561> actionBar = new ArrayList<>();

    protected class_1657() { super(0.6, 1.8); }

    public void method_7353(class_2561 message, boolean overlay) { (overlay ? actionBar : chat).add(message); }

    public boolean method_7337() { return creative; }

    public boolean method_7325() { return spectator; }

    public boolean method_5715() { return sneaking; }

    public boolean method_21823() { return sneaking; }

    public float method_7292() { return 0.0f; }

    public class_1799 method_6047() { return mainHand; }

    public OptionalInt method_17355(class_3908 factory) { return OptionalInt.empty(); }
}
