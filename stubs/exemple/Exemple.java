// The host's part, as the game does it: loads the mod through fabric.mod.json and starts a server.
package exemple;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.server.MinecraftServer;

public final class Exemple {
    private Exemple() {}

    public static void main(String[] args) {
        FabricLoader.Impl.launch();
        new MinecraftServer(20261217L);
    }
}
