/*
 * Inbound handler that copies each framed buffer into a byte array, parses it with
 * StreamingMessageParser and posts the resulting Response on the event bus. A frame that fails to
 * parse is logged as hex and dropped.
 */
package com.brabetix.pull;

import com.brabetix.binary.Response;
import com.brabetix.binary.StreamingMessageParser;
import com.brabetix.io.BinaryCodec;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;

import org.slf4j.Logger;

class PushHandler extends SimpleChannelInboundHandler {

    private final static Logger logger = org.slf4j.LoggerFactory.getLogger(PushHandler.class);
    private final de.greenrobot.event.EventBus eventBus;

    public PushHandler(de.greenrobot.event.EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    protected void channelRead0(ChannelHandlerContext ctx, Object msg) {
        ByteBuf buffer = (ByteBuf) msg;
        // The bytes are copied out because SimpleChannelInboundHandler releases the buffer once
        // this method returns. The copy still starts with the 2-byte length prefix.
        byte[] array = new byte[buffer.readableBytes()];
        buffer.readBytes(array);
        Response parsed = StreamingMessageParser.parseMessage(array);
        if (parsed == null) {
            logger.warn("Cannot parse g5 push msg: {}", BinaryCodec.toHex(array));
        } else {
            eventBus.post(parsed);
        }
    }

    @Override
    public void exceptionCaught(ChannelHandlerContext ctx, Throwable e) {
        logger.warn("Unexpected error", e);
    }
}
