/*
 * Loads an NPC's avatar as a PNG named after the NPC from the game directory's e33chat/npc_avatars
 * folder and registers it as a dynamic texture. The resulting location is cached per UUID, so each
 * UUID is read from disk at most once. Misses and failures are cached as null too, so a file added
 * later is not seen while that UUID stays in the map. The getSkin injections call this and keep
 * the original skin whenever it returns null.
 */
package com.dorvilia.npchat;

import com.mojang.blaze3d.platform.NativeImage;

import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.DynamicTexture;
import net.minecraft.resources.ResourceLocation;

public class NpcAvatarManager {
    /**
     * Values may be null; the containsKey check is what lets a cached miss return early instead of
     * retrying the disk lookup.
     */
    private static final Map<UUID, ResourceLocation> AVATAR_CACHE = new HashMap<>();

    public static ResourceLocation getNpcSkin(UUID uuid, String npcName) {
        if (AVATAR_CACHE.containsKey(uuid)) return AVATAR_CACHE.get(uuid);
        try {
            Path avatarDir = Minecraft.getInstance().gameDirectory.toPath().resolve("e33chat").resolve("npc_avatars");
            File dirFile = avatarDir.toFile();
            // The folder is created on first lookup if it is absent; the result of mkdirs is not
            // checked, so a failure only shows up as the exists check below failing.
            if (!dirFile.exists()) dirFile.mkdirs();
            Path basePath = avatarDir.toAbsolutePath().normalize();
            Path skinPath = basePath.resolve(npcName + ".png").normalize();
            File skinFile = skinPath.toFile();
            // Resolving the name against the normalized base and normalizing again lets startsWith
            // reject names that climb out of the folder, and the equality check rejects a name
            // that resolves to the folder itself. For example, "../foo" becomes e33chat/foo.png,
            // is skipped and is cached as null.
            if (skinPath.startsWith(basePath) && !skinPath.equals(basePath) && skinFile.exists()) {
                NativeImage nativeImage;
                try (FileInputStream stream = new FileInputStream(skinFile)) {
                    nativeImage = NativeImage.read(stream);
                }
                DynamicTexture dynamicTexture = new DynamicTexture(nativeImage);
                // Removing the dashes leaves 32 hex characters, which are valid in a resource
                // path, giving one texture id per UUID.
                String safePath = "npc_avatar_" + uuid.toString().replace("-", "");
                
                ResourceLocation rl = ResourceLocation.fromNamespaceAndPath("npchat", safePath);
                
                Minecraft.getInstance().getTextureManager().register(rl, dynamicTexture);
                AVATAR_CACHE.put(uuid, rl);
                npchat.LOGGER.info("成功載入 NPC 頭像: {}", npcName);
                return rl;
            }
        } catch (Exception e) {
            // Any read or decode failure falls through to the null cache entry below.
            npchat.LOGGER.error("無法載入 NPC 頭像: " + npcName, e);
        }
        AVATAR_CACHE.put(uuid, null);
        return null;
    }
}
