// Stand-in for Minecraft's NativeImage.
package com.mojang.blaze3d.platform;

import java.io.*;

import javax.imageio.*;

public class NativeImage {
    public static NativeImage read(InputStream stream) throws IOException {
        if (ImageIO.read(stream) == null) throw new IOException("Not an image");
        // Keeps no pixels, unlike Minecraft's read, which decodes them.
        return new NativeImage();
    }
}
