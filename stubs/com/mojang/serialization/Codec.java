// Stand-in for DataFixerUpper's Codec: turns a value into its saved text and back.
package com.mojang.serialization;

public interface Codec<A> {
    Codec<String> STRING = new Codec<>() {
        @Override public String encode(String value) { return value; }
        @Override public String decode(String saved) { return saved; }
    };

    String encode(A value);

    A decode(String saved);
}
