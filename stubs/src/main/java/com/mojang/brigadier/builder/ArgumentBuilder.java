// Stand-in for brigadier's literal and argument builders.
package com.mojang.brigadier.builder;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

import java.util.*;
import java.util.function.*;

public class ArgumentBuilder<S> {
    private final String name;
    private final ArgumentType<?> type; // null for a literal
    private final List<ArgumentBuilder<S>> children = new ArrayList<>();
    private Predicate<S> requirement = source -> true;
    public Command<S> command;

    public ArgumentBuilder(String name, ArgumentType<?> type) {
        this.name = name;
        this.type = type;
    }

    public ArgumentBuilder<S> then(ArgumentBuilder<S> child) { children.add(child); return this; }
    public ArgumentBuilder<S> requires(Predicate<S> requirement) { this.requirement = requirement; return this; }
    public ArgumentBuilder<S> executes(Command<S> command) { this.command = command; return this; }

    public ArgumentBuilder<S> parseChild(StringReader reader, CommandContext<S> context) throws CommandSyntaxException {
        int start = reader.cursor;
        // Tries children in the order they were added and keeps the first that parses and passes
        // its requirement; brigadier instead ranks a matching literal above arguments.
        for (ArgumentBuilder<S> child : children) {
            reader.cursor = start;
            try {
                Object value = child.type == null ? reader.readUnquoted() : child.type.parse(reader);
                if (child.requirement.test(context.getSource()) && (child.type != null || value.equals(child.name))) {
                    context.arguments.put(child.name, value);
                    return child;
                }
            } catch (CommandSyntaxException next) {
            }
        }
        throw new CommandSyntaxException("Unknown or incomplete command");
    }
}
