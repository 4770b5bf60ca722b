// Stand-in for the Minecraft server: an overworld with a seed, players, loot tables, commands, ticks, saves and restarts.
package net.minecraft.server;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import net.fabricmc.fabric.api.command.v2.CommandRegistrationCallback;
import net.fabricmc.fabric.api.event.lifecycle.v1.ServerLifecycleEvents;
import net.minecraft.class_1937;
import net.minecraft.class_2168;
import net.minecraft.class_2170;
import net.minecraft.class_2378;
import net.minecraft.class_2487;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_5321;
import net.minecraft.class_9383;

public class MinecraftServer {
    private static final class_5321<class_2378<class_1937>> DIMENSION = class_5321.method_29180(class_2960.method_60655("minecraft", "dimension"));
    public final List<class_3222> players = new ArrayList<>();
    private final Map<String, class_3218> worlds = new LinkedHashMap<>();
    private final CommandDispatcher<class_2168> commands = new CommandDispatcher<>();
    private final class_9383.class_9385 lootTables;
    private final long seed;
    private final class_2487 save;

    /** Starts: the command tree, the overworld (and the saved worlds), then SERVER_STARTED. */
    public MinecraftServer(long seed, class_2487 save, class_9383.class_9385 lootTables) {
        this.seed = seed;
        this.lootTables = lootTables;
        this.save = save;
        CommandRegistrationCallback.EVENT.invoker().register(commands, null, class_2170.class_5364.DEDICATED);
        save.method_10541().forEach(this::getWorld);
        getWorld("minecraft:overworld");
        ServerLifecycleEvents.SERVER_STARTED.invoker().onServerStarted(this);
    }

    public MinecraftServer(long seed) { this(seed, new class_2487(), new class_9383.class_9385()); }

    /** The world of a dimension, held by the server, then read from the save (empty if it holds none) the first time. */
    public class_3218 getWorld(String id) {
        class_3218 world = worlds.get(id);
        if (world != null) return world;
        worlds.put(id, world = new class_3218(this, class_5321.method_29179(DIMENSION, class_2960.method_12829(id)), seed, save.method_10562(id)));
        world.load(save.method_10562(id));
        return world;
    }

    public class_3218 method_30002() { return getWorld("minecraft:overworld"); }

    public class_9383.class_9385 method_58576() { return lootTables; }

    public int execute(String line, class_2168 source) throws CommandSyntaxException { return commands.execute(line, source); }

    public class_2168 console() { return new class_2168(this, null, 4); }

    /** One tick of every world. */
    public void tick() { worlds.values().forEach(class_3218::tick); }

    /** Saves every world and starts a new server from it; players join again. */
    public MinecraftServer restart() {
        class_2487 save = new class_2487();
        worlds.forEach((id, world) -> save.method_10566(id, world.save()));
        return new MinecraftServer(seed, save, lootTables);
    }
}
