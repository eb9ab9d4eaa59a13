// Stand-in for Minecraft's CommandSourceStack.
package net.minecraft.commands;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.chat.*;
import net.minecraft.server.level.*;

public record CommandSourceStack(int permissionLevel, List<ServerPlayer> onlinePlayers) {
    public boolean hasPermission(int level) { return permissionLevel >= level; }
    /**
     * Prints and ignores allowLogging; Minecraft also informs operators when it is true.
     */
    public void sendSuccess(Supplier<Component> message, boolean allowLogging) { System.out.println(message.get().getString()); }
    public void sendFailure(Component message) { System.out.println(message.getString()); }
}
