// Stand-in for DataFixerUpper's MapCodec; only used as a type.
package com.mojang.serialization;

public abstract class MapCodec<A> {
}
