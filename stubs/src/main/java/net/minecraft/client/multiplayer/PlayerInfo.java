// Stand-in for Minecraft's PlayerInfo.
package net.minecraft.client.multiplayer;

import com.mojang.authlib.*;

public class PlayerInfo {
    private final GameProfile profile;

    /**
     * Drops enforceSecureChat, which Minecraft's PlayerInfo keeps.
     */
    public PlayerInfo(GameProfile profile, boolean enforceSecureChat) { this.profile = profile; }
    public GameProfile getProfile() { return profile; }
}
