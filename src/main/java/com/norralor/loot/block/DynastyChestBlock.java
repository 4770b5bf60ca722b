/*
 * A chest block that opens a per-player view of its block entity's loot rather than one shared
 * inventory. There are two instances, which differ by the rare flag. The flag picks the codec and
 * the title key, and DynastyChestBlockEntity.isRare reads it when rolling loot. On the server, use
 * fetches this player's PlayerLootInventory, joins it with the neighbour half's view for a double
 * chest, and opens a menu sized to the result.
 */
package com.norralor.loot.block;

import com.norralor.loot.DynastyLootMod;
import com.norralor.loot.Vanilla;
import com.norralor.loot.loot.PlayerLootInventory;
import com.mojang.serialization.MapCodec;

import net.minecraft.class_1258;
import net.minecraft.class_1263;
import net.minecraft.class_1269;
import net.minecraft.class_1657;
import net.minecraft.class_1707;
import net.minecraft.class_1937;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2561;
import net.minecraft.class_2586;
import net.minecraft.class_2680;
import net.minecraft.class_2745;
import net.minecraft.class_3222;
import net.minecraft.class_3965;
import net.minecraft.class_4838;
import net.minecraft.class_4970;
import net.minecraft.class_5250;
import net.minecraft.class_747;

public class DynastyChestBlock extends class_2281 {

    /**
     * One codec per flag value, so a block rebuilt from its codec keeps its variant.
     */
    private static final MapCodec<DynastyChestBlock> CODEC_RARE =
            method_54094(chestSettings -> new DynastyChestBlock(chestSettings, true));
    private static final MapCodec<DynastyChestBlock> CODEC_ABIME =
            method_54094(chestSettings -> new DynastyChestBlock(chestSettings, false));

    private final boolean rare;

    public DynastyChestBlock(class_4970.class_2251 settings, boolean rare) {
        // The supplier reads COFFRE_BE when called, not here, because that field is assigned after
        // both blocks are registered.
        super(settings, () -> DynastyLootMod.COFFRE_BE);
        this.rare = rare;
    }

    public boolean isRare() {
        return rare;
    }

    @Override
    public MapCodec<? extends class_2281> method_53969() {
        return rare ? CODEC_RARE : CODEC_ABIME;
    }

    @Override
    public class_2586 method_10123(class_2338 pos, class_2680 state) {
        return new DynastyChestBlockEntity(pos, state);
    }

    @Override
    protected class_1269 method_55766(class_2680 state, class_1937 level, class_2338 pos, class_1657 player, class_3965 hit) {
        // The client only reports success; the server opens the menu.
        if (level.field_9236) {
            return Vanilla.SUCCESS;
        }
        if (!(player instanceof class_3222 sp)) {
            return Vanilla.CONSUME;
        }
        if (!(level.method_8321(pos) instanceof DynastyChestBlockEntity chest)) {
            return Vanilla.CONSUME;
        }
        if (class_2281.method_9756(level, pos)) {
            return Vanilla.CONSUME;
        }
        if (sp.method_7325()) {
            return Vanilla.CONSUME;
        }

        // The first call for a player rolls and stores their loot, so the guards above must run
        // before it.
        PlayerLootInventory view = chest.inventoryFor(sp);
        class_2745 type = state.method_11654(class_2281.field_10770);
        class_1263 container = view;
        // The halves are joined only if the neighbour is also a DynastyChestBlockEntity and passes
        // the same method_9756 check; otherwise only this half opens. RIGHT puts this half first
        // and LEFT puts the neighbour first, so both halves give the same order.
        if (type != Vanilla.SINGLE) {
            class_2338 otherPos = pos.method_10093(class_2281.method_9758(state));
            if (level.method_8321(otherPos) instanceof DynastyChestBlockEntity other && !class_2281.method_9756(level, otherPos)) {
                PlayerLootInventory otherView = other.inventoryFor(sp);
                container = (type == Vanilla.RIGHT ? new class_1258(view, otherView)
                        : new class_1258(otherView, view));
            }
        }

        // The lambda needs an effectively final copy of container.
        class_1263 finalContainer = container;
        class_5250 name = class_2561.method_43471(rare ? "container.dynasty_loot.coffre_rare" : "container.dynasty_loot.coffre_abime");
        // More than SIZE slots means two joined halves, e.g. 54 > 27, which uses method_19247; a
        // single 27-slot view uses method_19245.
        sp.method_17355(new class_747((id, inventory, player2) ->
                finalContainer.method_5439() > DynastyChestBlockEntity.SIZE
                        ? class_1707.method_19247(id, inventory, finalContainer)
                        : class_1707.method_19245(id, inventory, finalContainer), name));
        // Les piglins proches réagissent comme à l'ouverture d'un coffre.
        class_4838.method_24733(sp, true);
        return Vanilla.CONSUME;
    }

}
