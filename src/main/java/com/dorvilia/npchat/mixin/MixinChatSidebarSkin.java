/*
 * Runs at the start of ChatSidebar's static getSkin: when uuid and name are non-null and a
 * matching PNG exists, the original method is cancelled and the NPC texture is returned instead. A
 * null result leaves the sidebar's own skin lookup in place.
 */
package com.dorvilia.npchat.mixin;

import com.niuqu.chatbubble.render.ChatSidebar;
import com.dorvilia.npchat.NpcAvatarManager;

import java.util.UUID;

import net.minecraft.resources.ResourceLocation;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(value = ChatSidebar.class, remap = false)
public class MixinChatSidebarSkin {
    @Inject(method = "getSkin", at = @At("HEAD"), cancellable = true, remap = false)
    private static void onGetSkin(UUID uuid, String name, CallbackInfoReturnable<ResourceLocation> cir) {
        if (uuid != null && name != null) {
            ResourceLocation npcSkin = NpcAvatarManager.getNpcSkin(uuid, name);
            if (npcSkin != null) cir.setReturnValue(npcSkin);
        }
    }
}
