// Stand-in for Minecraft's AbstractBlock: a block's settings, codec and use.
package net.minecraft;

import com.mojang.serialization.MapCodec;
import java.util.function.Function;

public abstract class class_4970 {
    protected final class_2251 settings;

    protected class_4970(class_2251 settings) { this.settings = settings; }

    protected abstract MapCodec<? extends class_2248> method_53969();

    /**
     * Ignores the factory and returns an empty codec, where Minecraft builds one that makes blocks
     * from settings.
     */
    public static <B extends class_2248> MapCodec<B> method_54094(Function<class_2251, B> blockFromSettings) {
        return new MapCodec<>() {};
    }

    protected class_1269 method_55766(class_2680 state, class_1937 world, class_2338 pos, class_1657 player, class_3965 hit) {
        return class_1269.PASS;
    }

    public static class class_2251 {
        float hardness;
        float resistance;

        public static class_2251 method_9630(class_4970 block) {
            return new class_2251().method_9629(block.settings.hardness, block.settings.resistance);
        }

        public class_2251 method_9629(float hardness, float resistance) {
            this.hardness = hardness;
            this.resistance = resistance;
            return this;
        }
    }
}
