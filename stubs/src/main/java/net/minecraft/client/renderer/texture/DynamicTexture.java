// Stand-in for Minecraft's DynamicTexture.
package net.minecraft.client.renderer.texture;

import com.mojang.blaze3d.platform.*;

public class DynamicTexture {
    /**
     * Empty; Minecraft's uploads the image.
     */
    public DynamicTexture(NativeImage image) {
    }
}
