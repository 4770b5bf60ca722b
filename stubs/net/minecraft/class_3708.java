// Stand-in for Minecraft's BarrelBlock: an open property and the barrel's block entity.
package net.minecraft;

import java.util.List;

public class class_3708 extends class_2248 {
    public static final class_2769<Boolean> field_18006 = new class_2769<>("open", List.of(false, true));

    public class_3708(class_4970.class_2251 settings) { super(settings, field_18006); }

    @Override public class_2586 method_10123(class_2338 pos, class_2680 state) { return new class_3719(pos, state); }
}
