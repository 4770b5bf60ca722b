/*
 * Draws the mod's chest block entity with the standard chest models but its own textures, chosen
 * by rarity, by whether the local player has already opened it, and by single, left or right
 * shape. Sprite identifiers are built once into a static table, and the constructor takes lid,
 * latch and base parts from the three standard chest model layers. On each frame the render method
 * turns the pose to the block's facing, works out one lid angle, picks the sprite and the part
 * set, and hands them to draw. The pose is pushed before any transform and popped at the end, so
 * the rotation does not leak into later rendering.
 */
package com.norralor.loot.client;

import com.norralor.loot.DynastyLootMod;
import com.norralor.loot.Vanilla;
import com.norralor.loot.block.DynastyChestBlockEntity;

import net.minecraft.class_1921;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_310;
import net.minecraft.class_4587;
import net.minecraft.class_4588;
import net.minecraft.class_4597;
import net.minecraft.class_4722;
import net.minecraft.class_4730;
import net.minecraft.class_5601;
import net.minecraft.class_5614;
import net.minecraft.class_630;
import net.minecraft.class_7833;
import net.minecraft.class_827;

/**
 * Rendu du coffre : couvercle qui s'ouvre, textures propres a chaque
 * type (abime / rare), et coffre double qui ouvre les DEUX parties ensemble.
 */
public class DynastyChestRenderer implements class_827<DynastyChestBlockEntity> {

    // Textures : construites une seule fois, puis reutilisees a chaque rendu.
    private static class_4730 sprite(String nom) {
        // Builds an identifier in the chest texture atlas under the mod's namespace, so
        // "rare_ouvert_left" becomes entity/chest/rare_ouvert_left.
        return new class_4730(class_4722.field_21709, DynastyLootMod.id("entity/chest/" + nom));
    }

    /**
     * Filled once when the class loads; render only indexes into it and never creates sprites per
     * frame.
     */
    private static final class_4730[][][] SPRITES = chargerSprites();

    private static class_4730[][][] chargerSprites() {
        String[] preset = {"abime", "rare"};
        String[] action = {"ferme", "ouvert"};
        String[] cote = {"", "_left", "_right"};
        // Index order is [rarity][opened][shape]: rarity 0 is abime and 1 is rare, opened 0 is
        // ferme and 1 is ouvert, shape 0 is single, 1 left and 2 right.
        class_4730[][][] cache = new class_4730[2][2][3];
        for (int p = 0; p < 2; p++) {
            for (int a = 0; a < 2; a++) {
                for (int c = 0; c < 3; c++) {
                    // The empty side suffix gives the single chest name, so cache[0][1][0] is
                    // "abime_ouvert" and cache[1][0][2] is "rare_ferme_right".
                    cache[p][a][c] = sprite(preset[p] + "_" + action[a] + cote[c]);
                }
            }
        }
        return cache;
    }

    /**
     * These parts come from shared model layers, and draw writes their pitch on every call, so
     * each draw must set the angle again before rendering.
     */
    private final class_630 singleLid;
    private final class_630 singleLatch;
    private final class_630 singleBase;
    private final class_630 leftLid;
    private final class_630 leftLatch;
    private final class_630 leftBase;
    private final class_630 rightLid;
    private final class_630 rightLatch;
    private final class_630 rightBase;

    public DynastyChestRenderer(class_5614.class_5615 context) {
        // Each layer is looked up by its standard chest id with layer name "main", and the three
        // parts are fetched by the child names "bottom", "lid" and "lock".
        class_630 root = context.method_32140(new class_5601(
                class_2960.method_60655("minecraft", "chest"), "main"));
        this.singleBase = root.method_32086("bottom");
        this.singleLid = root.method_32086("lid");
        this.singleLatch = root.method_32086("lock");

        class_630 left = context.method_32140(new class_5601(
                class_2960.method_60655("minecraft", "double_chest_left"), "main"));
        this.leftBase = left.method_32086("bottom");
        this.leftLid = left.method_32086("lid");
        this.leftLatch = left.method_32086("lock");

        class_630 right = context.method_32140(new class_5601(
                class_2960.method_60655("minecraft", "double_chest_right"), "main"));
        this.rightBase = right.method_32086("bottom");
        this.rightLid = right.method_32086("lid");
        this.rightLatch = right.method_32086("lock");
    }

    @Override
    public void method_3569(
            DynastyChestBlockEntity chest,
            float partialTick,
            class_4587 poses,
            class_4597 buffers,
            int light,
            int overlay
    ) {
        class_1937 level = chest.method_10997();
        class_2680 state = chest.method_11010();
        // The chest type and facing read below are properties of class_2281 blocks, so any other
        // block state returns here, before the push, leaving the pose stack balanced.
        if (!(state.method_26204() instanceof class_2281)) {
            return;
        }
        class_2745 type = state.method_11654(class_2281.field_10770);

        // Paired with the pop at the end of the method; every path past this point reaches it.
        poses.method_22903();

        // Translating to the block centre, rotating, then translating back turns the model in
        // place instead of swinging it around a corner of the block.
        float yaw = state.method_11654(class_2281.field_10768).method_10144();
        poses.method_46416(0.5F, 0.5F, 0.5F);
        poses.method_22907(class_7833.field_40716.rotationDegrees(-yaw));
        poses.method_46416(-0.5F, -0.5F, -0.5F);

        // Ouverture (0 a 1) : sur un coffre double, on prend la plus haute des deux parties.
        float ouverture = chest.method_11274(partialTick);
        // The neighbour is the block on the side the state gives for the other half, and it only
        // counts if it is also this mod's chest. Taking the maximum makes both halves show the
        // same lid, so progress values of 0.3 and 0.8 both render as 0.8.
        if (type != Vanilla.SINGLE && level != null) {
            class_2350 face = class_2281.method_9758(state);
            if (level.method_8321(chest.method_11016().method_10093(face)) instanceof DynastyChestBlockEntity voisin) {
                ouverture = Math.max(ouverture, voisin.method_11274(partialTick));
            }
        }
        // Eased as angle = 1 - (1 - t)^3, so the lid moves fast at first and then slows: t = 0.5
        // gives 1 - 0.125 = 0.875, while 0 and 1 stay 0 and 1.
        float degres = 1.0F - ouverture;
        float angle = 1.0F - degres * degres * degres;

        // Apercu personnalise : seuls ceux qui ont deja ouvert le voient comme ouvert.
        boolean ouvert = false;
        // This flag chooses only the texture, never the lid angle. It depends on the local client
        // player's UUID, and with no player the closed texture is used.
        class_310 minecraft = class_310.method_1551();
        if (minecraft.field_1724 != null) {
            ouvert = chest.aEteOuvertPar(minecraft.field_1724.method_5667());
        }
        // Serves both as the third sprite index and as the choice of part set below.
        int genre = type == Vanilla.SINGLE ? 0 : (type == Vanilla.LEFT ? 1 : 2);
        class_4588 consumer = SPRITES
                [chest.isRare() ? 1 : 0][ouvert ? 1 : 0][genre]
                .method_24145(buffers, class_1921::method_23576);

        if (genre == 1) {
            draw(poses, consumer, leftLid, leftLatch, leftBase, angle, light, overlay);
        } else if (genre == 2) {
            draw(poses, consumer, rightLid, rightLatch, rightBase, angle, light, overlay);
        } else {
            draw(poses, consumer, singleLid, singleLatch, singleBase, angle, light, overlay);
        }

        poses.method_22909();
    }

    private static void draw(class_4587 poses,
                             class_4588 consumer,
                             class_630 lid,
                             class_630 latch,
                             class_630 base,
                             float angle, int light, int overlay) {
        // Le couvercle et le loquet tournent ensemble ; la base reste fixe.
        lid.field_3654 = -(angle * ((float) Math.PI / 2F));
        // The latch copies the lid's pitch so it stays on the lid's front edge while it opens.
        latch.field_3654 = lid.field_3654;
        lid.method_22698(poses, consumer, light, overlay);
        latch.method_22698(poses, consumer, light, overlay);
        base.method_22698(poses, consumer, light, overlay);
    }
}
