// Stand-in for Minecraft's EntityHitResult: the entity hit.
package net.minecraft;

public class class_3966 extends class_239 {
    public final class_1297 entity;

    public class_3966(class_1297 entity) { this.entity = entity; }

    @Override public class_239.class_240 method_17783() { return class_239.class_240.ENTITY; }
}
