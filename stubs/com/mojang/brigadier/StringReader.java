// Stand-in for brigadier's StringReader: one typed word.
package com.mojang.brigadier;

public class StringReader {
    private final String word;

    public StringReader(String word) { this.word = word; }

    public String readUnquotedString() { return word; }
}
