/*
 * Mod entry point: the constructor adds command registration to the game event bus and payload
 * registration to the mod event bus. Payload registration binds NpcChatPayload's type and codec to
 * the client handler as server-to-client traffic in the play phase.
 */
package com.dorvilia.npchat;

import com.mojang.logging.LogUtils;

import net.neoforged.bus.api.IEventBus;
import net.neoforged.fml.ModContainer;
import net.neoforged.fml.common.Mod;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.network.event.RegisterPayloadHandlersEvent;
import net.neoforged.neoforge.network.registration.PayloadRegistrar;

import org.slf4j.Logger;

@Mod(npchat.MODID)
public class npchat {
    public static final String MODID = "npchat";
    /**
     * Shared by the other classes for their success and failure logs.
     */
    public static final Logger LOGGER = LogUtils.getLogger();

    public npchat(IEventBus modEventBus, ModContainer modContainer) {
        NeoForge.EVENT_BUS.addListener(this::onRegisterCommands);
        modEventBus.addListener(this::registerPayloads);
        LOGGER.info("NPC Chat Addon Initialized!");
    }

    private void onRegisterCommands(RegisterCommandsEvent event) {
        NpcCommand.register(event.getDispatcher());
    }

    private void registerPayloads(final RegisterPayloadHandlersEvent event) {
        final PayloadRegistrar registrar = event.registrar(MODID);
        
        // playToClient handlers run on the network thread, which is why handleData moves its work
        // onto the main thread with enqueueWork.
        registrar.playToClient(
            NpcChatPayload.TYPE,
            NpcChatPayload.STREAM_CODEC,
            NpcChatClientHandler::handleData
        );
    }
}
