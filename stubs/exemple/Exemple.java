// The host's part, as the game does it: loads the mod through fabric.mod.json, starts a server, and players click and type.
package exemple;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_3222;
import net.minecraft.server.MinecraftServer;

public final class Exemple {
    private Exemple() {}

    public static void main(String[] args) throws Exception {
        FabricLoader.Impl.launch();
        MinecraftServer serveur = new MinecraftServer(20261217L);
        class_3222 admin = new class_3222(serveur, "Admin", 2);
        class_3222 alex = new class_3222(serveur, "Alex", 0);

        admin.command("/coffres recharger");
        dire(admin);
    }

    /** Prints the chat lines a player got since the last call. */
    private static void dire(class_3222 joueur) {
        joueur.chat.forEach(ligne -> System.out.println(joueur.method_5477().getString() + " lit : " + ligne.getString()));
        joueur.chat.clear();
    }
}
