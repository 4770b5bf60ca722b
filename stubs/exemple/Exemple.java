// The host's part, as the game does it: loads the mod through fabric.mod.json, starts a server, and players click and type.
package exemple;

import com.norralor.loot.DynastyLootMod;
import com.norralor.loot.block.DynastyChestBlockEntity;

import java.util.List;

import net.fabricmc.loader.api.FabricLoader;
import net.minecraft.class_1263;
import net.minecraft.class_1693;
import net.minecraft.class_1707;
import net.minecraft.class_1792;
import net.minecraft.class_2281;
import net.minecraft.class_2338;
import net.minecraft.class_2378;
import net.minecraft.class_243;
import net.minecraft.class_2595;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_310;
import net.minecraft.class_3414;
import net.minecraft.class_3719;
import net.minecraft.class_4587;
import net.minecraft.class_4597;
import net.minecraft.class_5614;
import net.minecraft.class_5616;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.minecraft.class_827;
import net.minecraft.server.MinecraftServer;

public final class Exemple {
    private Exemple() {}

    public static void main(String[] args) throws Exception {
        FabricLoader.Impl.launch();
        MinecraftServer serveur = new MinecraftServer(20261217L);
        class_3218 monde = serveur.method_30002();
        class_3222 admin = new class_3222(serveur, "Admin", 2);
        class_3222 alex = new class_3222(serveur, "Alex", 0);

        admin.command("/coffres recharger");
        dire(admin);

        // A loot table, as a data pack gives it, and loot chests as the world generates them.
        class_1792 diamant = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "diamond"), new class_1792());
        class_1792 pain = class_2378.method_10230(class_7923.field_41178, class_2960.method_60655("minecraft", "bread"), new class_1792());
        class_5321<class_52> table = class_5321.method_29179(class_52.REGISTRY, class_2960.method_60655("minecraft", "chests/simple_dungeon"));
        serveur.method_58576().put(table.method_29177(), new class_52(3, List.of(new class_52.Entry(diamant, 1, 3), new class_52.Entry(pain, 1, 5))));
        class_2338 simple = poser(monde, new class_2338(0, 64, 0), class_7923.CHEST_BLOCK, class_2745.SINGLE, table);
        class_2338 gauche = poser(monde, new class_2338(4, 64, 0), class_7923.CHEST_BLOCK, class_2745.LEFT, table);
        poser(monde, new class_2338(5, 64, 0), class_7923.CHEST_BLOCK, class_2745.RIGHT, table);
        serveur.tick();
        for (class_3222 joueur : List.of(admin, alex)) {
            ouvrir(joueur, simple);
            ouvrir(joueur, gauche);
        }

        // A loot barrel and a loot chest minecart, opened by both players; a break refused without crouching.
        class_2338 baril = new class_2338(8, 64, 0);
        monde.method_8652(baril, class_7923.BARREL_BLOCK.method_9564(), 3);
        ((class_3719) monde.method_8321(baril)).method_54867(table, 0L);
        serveur.tick();
        class_1693 wagonnet = new class_1693(27, table, 0L);
        wagonnet.setPos(0.5, 64, 6.5);
        monde.spawnEntity(wagonnet);
        for (class_3222 joueur : List.of(admin, alex)) {
            ouvrir(joueur, baril);
            joueur.useEntity(wagonnet);
            montrer(joueur);
        }
        System.out.println("Sons du tonneau : " + monde.sounds.stream().map(class_3414::id).toList());
        System.out.println("Alex casse le coffre sans s'accroupir : " + alex.breakBlock(simple));
        dire(alex);

        // The operator looks at the double chest and types the commands.
        admin.setPos(4.5, 63, 3.5);
        admin.lookAt(class_243.method_24953(gauche));
        for (String commande : List.of("/coffres taux", "/coffres info", "/coffres reinitialiser Alex")) {
            System.out.println("Admin tape " + commande);
            admin.command(commande);
            dire(admin);
        }

        // The client draws the double chest while the operator has it open, as each player would see it.
        admin.useBlock(gauche);
        class_827<DynastyChestBlockEntity> rendu = class_5616.create(DynastyLootMod.COFFRE_BE, new class_5614.class_5615());
        for (class_3222 joueur : List.of(admin, alex)) {
            class_310.method_1551().field_1724 = joueur;
            class_4597 dessin = new class_4597();
            rendu.method_3569((DynastyChestBlockEntity) monde.method_8321(gauche), 1.0f, new class_4587(), dessin, 0, 0);
            System.out.println("Rendu pour " + joueur.method_5477().getString() + " : " + dessin.drawn);
        }
        admin.closeScreen();

        // Saved, restarted, and the operator opens the single chest again.
        MinecraftServer apres = serveur.restart();
        ouvrir(new class_3222(apres, "Admin", 2), simple);
    }

    private static class_2338 poser(class_3218 monde, class_2338 pos, class_2281 bloc, class_2745 type, class_5321<class_52> table) {
        monde.method_8652(pos, bloc.method_9564().method_11657(class_2281.field_10770, type), 3);
        ((class_2595) monde.method_8321(pos)).method_54867(table, 0L);
        return pos;
    }

    /** A player right-clicks a block, then sees the menu. */
    private static void ouvrir(class_3222 joueur, class_2338 pos) {
        joueur.useBlock(pos);
        montrer(joueur);
    }

    /** Prints the open menu's title and what it holds, then closes it. */
    private static void montrer(class_3222 joueur) {
        dire(joueur);
        if (joueur.screen == null) return;
        class_1263 inventaire = ((class_1707) joueur.screen).inventory;
        StringBuilder vu = new StringBuilder();
        for (int i = 0; i < inventaire.method_5439(); i++) if (!inventaire.method_5438(i).method_7960()) vu.append(" [").append(i).append("] ").append(inventaire.method_5438(i));
        System.out.println(joueur.method_5477().getString() + " ouvre « " + joueur.screenTitle.getString() + " » (" + inventaire.method_5439() + " cases) :" + vu);
        joueur.closeScreen();
    }

    /** Prints the chat and action-bar lines a player got since the last call. */
    private static void dire(class_3222 joueur) {
        joueur.chat.forEach(ligne -> System.out.println(joueur.method_5477().getString() + " lit : " + ligne.getString()));
        joueur.actionBar.forEach(ligne -> System.out.println(joueur.method_5477().getString() + " voit : " + ligne.getString()));
        joueur.chat.clear();
        joueur.actionBar.clear();
    }
}
