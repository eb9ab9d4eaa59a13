/*
 * Runs at the start of MentionNotificationBanner.getSkin, so mention banners show the NPC avatar.
 * When uuid and name are both present and NpcAvatarManager returns a texture, the original method
 * is cancelled. Otherwise, including after a cached miss, the banner's own lookup runs unchanged.
 */
package com.dorvilia.npchat.mixin;

import com.niuqu.chatbubble.chat.notification.MentionNotificationBanner;
import com.dorvilia.npchat.NpcAvatarManager;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = MentionNotificationBanner.class, remap = false)
public class MixinMentionNotificationBannerSkin {
    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true, remap = false)
    private void onGetSkin(UUID uuid, String name, CallbackInfoReturnable<ResourceLocation> cir) {
        if (uuid != null && name != null) {
            ResourceLocation npcSkin = NpcAvatarManager.getNpcSkin(uuid, name);
            if (npcSkin != null) cir.setReturnValue(npcSkin);
        }
    }
}
