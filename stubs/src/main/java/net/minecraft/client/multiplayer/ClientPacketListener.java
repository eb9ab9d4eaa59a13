// Stand-in for Minecraft's client connection.
package net.minecraft.client.multiplayer;

import java.util.*;

public class ClientPacketListener {
    private final Collection<PlayerInfo> onlinePlayers = new ArrayList<>();

    /**
     * Ordered and addable, unlike Minecraft's view of its player map.
     */
    public Collection<PlayerInfo> getOnlinePlayers() { return onlinePlayers; }
}
