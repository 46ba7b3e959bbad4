/*
 * Outbound encoder that logs each string, then writes its bytes in the platform default charset
 * followed by CRLF, so each message becomes one line on the wire.
 */
package com.brabetix.pull;

import io.netty.buffer.ByteBuf;
import io.netty.channel.ChannelHandlerContext;
import io.netty.handler.codec.MessageToByteEncoder;

import org.slf4j.Logger;

class StringEncoder extends MessageToByteEncoder {

    private final static Logger logger = org.slf4j.LoggerFactory.getLogger(StringEncoder.class);
    private static final byte[] CRLF = "\r\n".getBytes();

    @Override
    public void encode(ChannelHandlerContext channelHandlerContext, Object msg, ByteBuf byteBuf) {
        String data = (String)msg;
        logger.info("DEBUG_DISPATCHER {}", data);
        byteBuf.writeBytes(data.getBytes());
        byteBuf.writeBytes(CRLF);
    }
}
