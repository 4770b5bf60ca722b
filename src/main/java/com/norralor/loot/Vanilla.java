/*
 * Looks up game constants and objects by name at run time rather than by direct reference. Enum
 * constants come from valueOf, blocks and sounds from registries under the minecraft namespace,
 * and a loot table, a context type and loot parameters come from scanning static fields by
 * reflection. emptyLootTable, chestContext, origin and thisEntity keep the result of their first
 * lookup in static fields. param scans again on every call.
 */
package com.norralor.loot;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Map;

import net.minecraft.class_124;
import net.minecraft.class_1269;
import net.minecraft.class_169;
import net.minecraft.class_173;
import net.minecraft.class_176;
import net.minecraft.class_181;
import net.minecraft.class_2248;
import net.minecraft.class_2378;
import net.minecraft.class_239;
import net.minecraft.class_2745;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3419;
import net.minecraft.class_52;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/** Accès par nom ou par réflexion à des constantes et objets de Minecraft. */
public final class Vanilla {
    /**
     * Holds only static members, so it is never instantiated.
     */
    private Vanilla() {
    }

    /**
     * Constants are looked up by name. If a name does not exist, valueOf throws while Vanilla is
     * initialised, so the first use of Vanilla fails.
     */
    public static final class_1269 SUCCESS = class_1269.valueOf("SUCCESS");
    public static final class_1269 CONSUME = class_1269.valueOf("CONSUME");
    public static final class_1269 PASS = class_1269.valueOf("PASS");
    public static final class_1269 FAIL = class_1269.valueOf("FAIL");

    /**
     * DynastyChestBlock compares these by identity to decide which half of a double chest goes
     * first.
     */
    public static final class_2745 SINGLE = class_2745.valueOf("SINGLE");
    public static final class_2745 LEFT = class_2745.valueOf("LEFT");
    public static final class_2745 RIGHT = class_2745.valueOf("RIGHT");

    public static final class_124 GOLD = class_124.valueOf("GOLD");
    public static final class_124 YELLOW = class_124.valueOf("YELLOW");
    public static final class_124 AQUA = class_124.valueOf("AQUA");
    public static final class_124 GRAY = class_124.valueOf("GRAY");
    public static final class_124 GREEN = class_124.valueOf("GREEN");
    public static final class_124 RED = class_124.valueOf("RED");

    public static final class_3419 BLOCKS = class_3419.valueOf("BLOCKS");
    public static final class_239.class_240 HIT_BLOCK = class_239.class_240.valueOf("BLOCK");
    /**
     * Key of the minecraft:loot_table registry; DynastyChestBlockEntity uses it to rebuild a saved
     * table key from its string id.
     */
    public static final class_5321<class_2378<class_52>> LOOT_TABLE_REGISTRY =
            class_5321.method_29180(class_2960.method_60655("minecraft", "loot_table"));

    /**
     * The path is always resolved under the minecraft namespace, so block("chest") means
     * minecraft:chest.
     */
    public static class_2248 block(String chemin) {
        return class_7923.field_41175.method_10223(class_2960.method_60655("minecraft", chemin));
    }

    /**
     * Same lookup as block, but in the registry held by field_41172.
     */
    public static class_3414 sound(String chemin) {
        return class_7923.field_41172.method_10223(class_2960.method_60655("minecraft", chemin));
    }

    /**
     * May stay null if no field matched, and tableVideCherchee stops any second search.
     */
    private static class_52 TABLE_VIDE;
    private static boolean tableVideCherchee;

    /** Première constante statique de type table de butin (la table vide), cherchée une seule fois. */
    public static class_52 emptyLootTable() {
        // The flag is set before searching, so a failed or empty search is not repeated and
        // callers can get null on every call.
        if (!tableVideCherchee) {
            tableVideCherchee = true;
            try {
                // Takes the first static field whose type is exactly class_52; reflection errors
                // are swallowed and leave null.
                for (Field field : class_52.class.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())
                            && field.getType() == class_52.class) {
                        field.setAccessible(true);
                        TABLE_VIDE = (class_52) field.get(null);
                        break;
                    }
                }
            } catch (ReflectiveOperationException ignored) {
            }
        }
        return TABLE_VIDE;
    }

    /**
     * Unlike TABLE_VIDE, this stays null after a failure, so the next call searches again.
     */
    private static class_176 TYPE_COFFRE;

    @SuppressWarnings("unchecked")
    public static class_176 chestContext() {
        if (TYPE_COFFRE == null) {
            try {
                // Checks each static Map field of class_173 for a class_176 value under
                // minecraft:chest. The first match wins, and maps without that key are skipped.
                for (Field field : class_173.class.getDeclaredFields()) {
                    if (Modifier.isStatic(field.getModifiers())
                            && Map.class.isAssignableFrom(field.getType())) {
                        field.setAccessible(true);
                        Map<class_2960, Object> types = (Map<class_2960, Object>) field.get(null);
                        if (types.get(class_2960.method_60655("minecraft", "chest")) instanceof class_176 chest) {
                            TYPE_COFFRE = chest;
                            break;
                        }
                    }
                }
            } catch (ReflectiveOperationException erreur) {
                throw new IllegalStateException("Type de contexte « chest » introuvable", erreur);
            }
            // Throws rather than returning null, so a normal return is never null.
            if (TYPE_COFFRE == null) {
                throw new IllegalStateException("Type de contexte « chest » introuvable");
            }
        }
        return TYPE_COFFRE;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_169<T> param(String nom) {
        try {
            for (Field field : class_181.class.getDeclaredFields()) {
                if (Modifier.isStatic(field.getModifiers())
                        && class_169.class.isAssignableFrom(field.getType())) {
                    field.setAccessible(true);
                    class_169<Object> parameter = (class_169<Object>) field.get(null);
                    if (parameter != null && parameter.method_746().method_12832().equals(nom)) {
                        // Casting through the wildcard is needed because class_169<Object> cannot
                        // be cast straight to class_169<T>.
                        return (class_169<T>) (class_169<?>) parameter;
                    }
                }
            }
        } catch (ReflectiveOperationException erreur) {
            throw new IllegalStateException("Paramètre de butin introuvable : " + nom, erreur);
        }
        throw new IllegalStateException("Paramètre de butin introuvable : " + nom);
    }

    /**
     * Type arguments are erased, so one cached field serves callers asking for any T.
     */
    private static class_169<?> ORIGIN;
    private static class_169<?> THIS_ENTITY;

    /**
     * The caller picks T through an unchecked cast, so a wrong T only fails where the value is
     * used.
     */
    @SuppressWarnings("unchecked")
    public static <T> class_169<T> origin() {
        if (ORIGIN == null) {
            ORIGIN = param("origin");
        }
        return (class_169<T>) ORIGIN;
    }

    @SuppressWarnings("unchecked")
    public static <T> class_169<T> thisEntity() {
        if (THIS_ENTITY == null) {
            THIS_ENTITY = param("this_entity");
        }
        return (class_169<T>) THIS_ENTITY;
    }

}
