// Stand-in for Minecraft's Identifier: a namespace and a path, "namespace:path".
package net.minecraft;

public record class_2960(String namespace, String path) implements Comparable<class_2960> {
    public static class_2960 method_60655(String namespace, String path) {
        class_2960 id = tryOf(namespace, path);
        if (id == null) throw new IllegalArgumentException("Non [a-z0-9_.-] character in identifier: " + namespace + ":" + path);
        return id;
    }

    public static class_2960 method_12829(String id) {
        int i = id.indexOf(':');
        return i < 0 ? tryOf("minecraft", id) : tryOf(id.substring(0, i), id.substring(i + 1));
    }

    private static class_2960 tryOf(String namespace, String path) {
        return namespace.matches("[a-z0-9_.-]*") && path.matches("[a-z0-9_./-]*") ? new class_2960(namespace, path) : null;
    }

    public String method_12832() { return path; }

    @Override public String toString() { return namespace + ":" + path; }

    /**
     * Orders by the whole string; Minecraft orders by path, then by namespace.
     */
    @Override public int compareTo(class_2960 other) { return toString().compareTo(other.toString()); }
}
