// Stand-in for Minecraft's client; run/ is its game folder.
package net.minecraft.client;

import java.io.*;

import net.minecraft.client.multiplayer.*;
import net.minecraft.client.renderer.texture.*;

public class Minecraft {
    private static final Minecraft INSTANCE = new Minecraft();
    public final File gameDirectory = new File("run");
    private final TextureManager textureManager = new TextureManager();
    private final ClientPacketListener connection = new ClientPacketListener();

    public static Minecraft getInstance() { return INSTANCE; }
    public TextureManager getTextureManager() { return textureManager; }
    /**
     * Never null here; Minecraft's getConnection returns null when no local player exists.
     */
    public ClientPacketListener getConnection() { return connection; }
}
