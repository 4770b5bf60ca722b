// Stand-in for Minecraft's ServerCommandSource: a player or the console, with its operator level.
package net.minecraft;

import com.mojang.brigadier.exceptions.CommandSyntaxException;
import java.util.function.Supplier;
import net.minecraft.server.MinecraftServer;

public class class_2168 {
    private final MinecraftServer server;
    private final class_3222 player;
    private final int level;

    public class_2168(MinecraftServer server, class_3222 player, int level) {
        this.server = server;
        this.player = player;
        this.level = level;
    }

    public MinecraftServer getServer() { return server; }

    public boolean hasPermissionLevel(int required) { return level >= required; }

    /** To the player (or printed for the console), and with broadcastToOps to the other operators online. */
    public void method_9226(Supplier<class_2561> feedback, boolean broadcastToOps) {
        class_2561 text = feedback.get();
        if (player != null) player.method_7353(text, false);
        else System.out.println(text.getString());
        if (broadcastToOps) {
            for (class_3222 op : server.players) if (op != player && op.opLevel >= 2) op.method_7353(text, false);
        }
    }

    public class_3222 method_9207() throws CommandSyntaxException {
        if (player == null) throw new CommandSyntaxException("A player is required to run this command here");
        return player;
    }
}
