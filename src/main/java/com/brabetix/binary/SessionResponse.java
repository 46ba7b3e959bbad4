/*
 * Decodes a binary session reply holding a fixed eight-character session key followed by a
 * length-prefixed server time string. parse skips a leading short, checks the type byte, reads the
 * flags byte and then both fields in order; any read error is printed and gives null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import com.brabetix.io.BinaryCodec;

public final class SessionResponse implements Response {
    public byte type;
    public boolean compressed;
    public String sessionKey;
    public String serverTime;

    // Returns null unless the message has type 23 and is read completely.
    public static SessionResponse parse(byte[] data) {
        SessionResponse result = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            SessionResponse response = new SessionResponse();
            input.readShort();
            response.type = input.readByte();
            if (response.type == 23) {
                byte flags = input.readByte();
                response.compressed = (flags & 1) > 0;
                // The key is read with a fixed length of 8, so the compressed flag does not affect
                // it.
                response.sessionKey = BinaryCodec.readString(input, 8);
                response.serverTime = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                result = response;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return result;
    }

    @Override
    public final byte getType() {
        return this.type;
    }
}
