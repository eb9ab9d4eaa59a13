// Stand-in for Minecraft's ServerPlayer.
package net.minecraft.server.level;

import net.minecraft.network.chat.*;

public record ServerPlayer(String name) {
    public Component getName() { return Component.literal(name); }
}
