// Stand-in for norralor_salary's economy API: the MoonCoin item, norralor_salary:mooncoin.
package com.norralor.salary.api;

import net.minecraft.class_1792;
import net.minecraft.class_2378;
import net.minecraft.class_2960;
import net.minecraft.class_7923;

public final class DynastyEconomy {
    private static final class_1792 MOONCOIN = class_2378.method_10230(class_7923.field_41178,
            class_2960.method_60655("norralor_salary", "mooncoin"), new class_1792());

    private DynastyEconomy() {}

    public static class_1792 coinItem() { return MOONCOIN; }
}
