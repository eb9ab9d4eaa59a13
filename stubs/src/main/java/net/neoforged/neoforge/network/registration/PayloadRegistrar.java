// Stand-in for NeoForge's PayloadRegistrar.
package net.neoforged.neoforge.network.registration;

import io.netty.buffer.*;

import java.util.*;
import java.util.function.*;

import net.minecraft.network.codec.*;
import net.minecraft.network.protocol.common.custom.*;
import net.neoforged.neoforge.network.handling.*;

public class PayloadRegistrar {
    /** Per type: encodes a payload and returns its delivery at the client. */
    public static final Map<CustomPacketPayload.Type<?>, Function<Object, Runnable>> CLIENT_BOUND = new HashMap<>();

    public <T extends CustomPacketPayload> PayloadRegistrar playToClient(CustomPacketPayload.Type<T> type,
            StreamCodec<? super ByteBuf, T> codec, BiConsumer<T, IPayloadContext> handler) {
        CLIENT_BOUND.put(type, payload -> {
            ByteBuf bytes = Unpooled.buffer();
            codec.encode(bytes, (T) payload);
            // Unlike NeoForge, nothing is sent over a connection here: the payload is encoded and
            // decoded in memory, and the handler runs only when the returned Runnable is called.
            return () -> handler.accept(codec.decode(bytes), Runnable::run);
        });
        return this;
    }
}
