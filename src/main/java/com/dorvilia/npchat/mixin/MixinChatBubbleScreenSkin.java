/*
 * Runs at the start of ChatBubbleScreen.getSkin: when uuid and name are both present and
 * NpcAvatarManager finds a PNG for that name, it returns that texture and cancels the original.
 * Otherwise the original method runs unchanged.
 */
package com.dorvilia.npchat.mixin;

import com.niuqu.chatbubble.ChatBubbleScreen;
import com.dorvilia.npchat.NpcAvatarManager;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChatBubbleScreen.class, remap = false)
public class MixinChatBubbleScreenSkin {
    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true, remap = false)
    private void onGetSkin(UUID uuid, String name, CallbackInfoReturnable<ResourceLocation> cir) {
        if (uuid != null && name != null) {
            // After the first call for a UUID this is only a map lookup, including for cached
            // misses.
            ResourceLocation npcSkin = NpcAvatarManager.getNpcSkin(uuid, name);
            if (npcSkin != null) cir.setReturnValue(npcSkin);
        }
    }
}
