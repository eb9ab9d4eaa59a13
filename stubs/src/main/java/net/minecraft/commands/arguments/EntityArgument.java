// Stand-in for Minecraft's EntityArgument.
package net.minecraft.commands.arguments;

import com.mojang.brigadier.*;
import com.mojang.brigadier.arguments.*;
import com.mojang.brigadier.context.*;
import com.mojang.brigadier.exceptions.*;

import net.minecraft.commands.*;
import net.minecraft.server.level.*;

public class EntityArgument {
    /**
     * Plain names only, no selectors, matched case-sensitively, unlike Minecraft's.
     */
    public static ArgumentType<String> player() { return StringReader::readUnquoted; }

    public static ServerPlayer getPlayer(CommandContext<CommandSourceStack> context, String name) throws CommandSyntaxException {
        String playerName = context.getArgument(name, String.class);
        for (ServerPlayer player : context.getSource().onlinePlayers()) {
            if (player.getName().getString().equals(playerName)) return player;
        }
        throw new CommandSyntaxException("No player was found");
    }
}
