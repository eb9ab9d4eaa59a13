// Stand-in for Minecraft's TextureManager.
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.*;

public class TextureManager {
    /**
     * Stores nothing; Minecraft registers and loads the texture.
     */
    public void register(ResourceLocation location, DynamicTexture texture) {
    }
}
