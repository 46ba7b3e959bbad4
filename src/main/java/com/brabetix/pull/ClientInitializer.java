/*
 * Sets up each new push channel. Closing the channel posts Disconnected on the shared event bus,
 * inbound bytes are framed and passed to PushHandler, and outbound strings go through
 * StringEncoder.
 */
package com.brabetix.pull;

import com.brabetix.protocol.message.Disconnected;

import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.socket.SocketChannel;
import io.netty.handler.codec.LengthFieldBasedFrameDecoder;

import org.slf4j.Logger;

class ClientInitializer extends ChannelInitializer {

    private final static Logger logger = org.slf4j.LoggerFactory.getLogger(ClientInitializer.class);
    final de.greenrobot.event.EventBus eventBus;

    public ClientInitializer(de.greenrobot.event.EventBus eventBus) {
        this.eventBus = eventBus;
    }

    @Override
    protected void initChannel(Channel ch) {
        SocketChannel channel = (SocketChannel) ch;
        // The listener fires once the channel closes for any reason, so subscribers learn of a
        // drop without polling.
        channel.closeFuture().addListener(new ChannelFutureListener() {
            @Override
            public final void operationComplete(ChannelFuture future) {
                eventBus.post(new Disconnected());
            }
        });
        // frames carry a 2-byte length prefix
        channel.pipeline().addLast(new LengthFieldBasedFrameDecoder(Short.MAX_VALUE, 0, 2, 0, 0));
        // The decoder strips zero bytes, so each frame still begins with its 2-byte length. Frames
        // over 32767 bytes fail in the decoder and never reach this handler.
        channel.pipeline().addLast(new PushHandler(eventBus));
        channel.pipeline().addLast(new com.brabetix.pull.StringEncoder());
    }
}
