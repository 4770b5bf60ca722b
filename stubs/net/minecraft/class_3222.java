// Stand-in for Minecraft's ServerPlayerEntity: an online player, with the host's clicks and commands.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.OptionalInt;
import java.util.UUID;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.fabricmc.fabric.api.event.player.PlayerBlockBreakEvents;
import net.fabricmc.fabric.api.event.player.UseBlockCallback;
import net.fabricmc.fabric.api.event.player.UseEntityCallback;
import net.minecraft.server.MinecraftServer;

public class class_3222 extends class_1657 {
    public final int opLevel;
    public class_1703 screen;
    public class_2561 screenTitle;
    public final List<class_2596<?>> packets = new ArrayList<>();
    private int syncId;

    /** Joins the server in its overworld; the UUID comes from the name, as offline players' do. */
    public class_3222(MinecraftServer server, String name, int opLevel) {
        this.name = class_2561.method_43470(name);
        this.uuid = UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
        this.opLevel = opLevel;
        this.world = server.method_30002();
        server.players.add(this);
    }

    @Override
    public OptionalInt method_17355(class_3908 factory) {
        closeScreen();
        class_1703 handler = factory.createMenu(++syncId, new class_1661(this), this);
        if (handler == null) return OptionalInt.empty();
        screen = handler;
        screenTitle = factory.method_5476();
        return OptionalInt.of(syncId);
    }

    public void closeScreen() {
        class_1703 open = screen;
        screen = null;
        if (open != null) open.method_7595(this);
    }

    /** Right-click on a block: the callback first, then on PASS the block's own use. */
    public class_1269 useBlock(class_2338 pos) {
        class_3965 hit = new class_3965(class_239.class_240.BLOCK, pos);
        class_1269 result = UseBlockCallback.EVENT.invoker().interact(this, world, class_1268.MAIN_HAND, hit);
        if (result != class_1269.PASS) return result;
        class_2680 state = world.method_8320(pos);
        return state.method_26204().method_55766(state, world, pos, this, hit);
    }

    /** Right-click on an entity: once with the hit point, then without, as the game sends it. */
    public class_1269 useEntity(class_1297 entity) {
        class_1269 result = UseEntityCallback.EVENT.invoker().interact(this, world, class_1268.MAIN_HAND, entity, new class_3966(entity));
        return result != class_1269.PASS ? result : UseEntityCallback.EVENT.invoker().interact(this, world, class_1268.MAIN_HAND, entity, null);
    }

    /** Left-click on an entity: the callback, then the hit, which breaks a minecart. */
    public boolean attack(class_1297 entity) {
        if (AttackEntityCallback.EVENT.invoker().interact(this, world, class_1268.MAIN_HAND, entity, new class_3966(entity)) != class_1269.PASS) return false;
        entity.discard();
        return true;
    }

    /** Breaks a block, unless a BEFORE listener refuses. */
    public boolean breakBlock(class_2338 pos) {
        class_2680 state = world.method_8320(pos);
        class_2586 be = world.method_8321(pos);
        if (!PlayerBlockBreakEvents.BEFORE.invoker().beforeBlockBreak(world, this, pos, state, be)) return false;
        world.method_8652(pos, class_7923.AIR.method_9564(), 3);
        PlayerBlockBreakEvents.AFTER.invoker().afterBlockBreak(world, this, pos, state, be);
        return true;
    }

    /** Types a command line, with or without its slash. */
    public int command(String line) throws CommandSyntaxException {
        return method_5682().execute(line, new class_2168(method_5682(), this, opLevel));
    }
}
