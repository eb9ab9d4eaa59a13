// Stand-in for brigadier's StringReader.
package com.mojang.brigadier;

import com.mojang.brigadier.exceptions.*;

public class StringReader {
    private final String string;
    public int cursor;

    public StringReader(String string) { this.string = string; }
    public boolean canRead() { return cursor < string.length(); }
    public String readRemaining() { return readUntil(string.length()); }

    public String readUnquoted() {
        // Reads to the next space; brigadier's readUnquotedString stops at any character but
        // letters, digits and _-.+.
        int space = string.indexOf(' ', cursor);
        return readUntil(space < 0 ? string.length() : space);
    }

    public String readString() throws CommandSyntaxException {
        if (!canRead() || string.charAt(cursor) != '"') return readUnquoted();
        int end = string.indexOf('"', ++cursor);
        if (end < 0) throw new CommandSyntaxException("Unclosed quoted string");
        String text = readUntil(end);
        cursor++;
        return text;
    }

    private String readUntil(int end) {
        String text = string.substring(cursor, end);
        cursor = end;
        return text;
    }
}
