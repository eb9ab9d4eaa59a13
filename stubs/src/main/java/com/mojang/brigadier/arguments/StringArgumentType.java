// Stand-in for brigadier's StringArgumentType.
package com.mojang.brigadier.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.context.*;

public class StringArgumentType {
    public static ArgumentType<String> string() { return StringReader::readString; }
    public static ArgumentType<String> greedyString() { return StringReader::readRemaining; }
    public static String getString(CommandContext<?> context, String name) { return context.getArgument(name, String.class); }
}
