// Stand-in for norralor_salary's permission API: player nodes let anyone through, staff nodes need the operator level.
package com.norralor.salary.api;

import java.util.function.Predicate;
import net.minecraft.class_2168;
import net.minecraft.class_3222;

public final class DynastyPermissions {
    private DynastyPermissions() {}

    public static Predicate<class_2168> player(String node) { return source -> true; }

    public static Predicate<class_2168> staff(String node, int level) { return source -> source.hasPermissionLevel(level); }

    public static boolean check(class_3222 player, String node, int level) { return player.opLevel >= level; }
}
