// Stand-in for Minecraft's ByteBufCodecs.
package net.minecraft.network.codec;

import io.netty.buffer.*;

import static java.nio.charset.StandardCharsets.UTF_8;

public class ByteBufCodecs {
    /**
     * Prefixes a four-byte int, where Minecraft writes a VarInt length and limits the string to
     * 32767 characters.
     */
    public static final StreamCodec<ByteBuf, String> STRING_UTF8 = StreamCodec.of(
        (buffer, value) -> buffer.writeInt(ByteBufUtil.utf8Bytes(value)).writeCharSequence(value, UTF_8),
        buffer -> buffer.readCharSequence(buffer.readInt(), UTF_8).toString());
}
