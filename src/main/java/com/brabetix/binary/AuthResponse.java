/*
 * Decodes a binary reply carrying a token, a user id and an account id. parse wraps the bytes in a
 * DataInputStream, skips a leading short, checks the type byte, reads a flags byte and then the
 * three strings in that order through BinaryCodec. Any read error is printed and yields null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import com.brabetix.io.BinaryCodec;

public final class AuthResponse implements Response {
    public byte type;
    public boolean compressed;
    public String token;
    public String userId;
    public String accountId;

    // Returns null unless the message has type 22 and is read completely.
    public static AuthResponse parse(byte[] data) {
        AuthResponse result = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            AuthResponse response = new AuthResponse();
            // The leading two bytes are read and discarded without being checked.
            input.readShort();
            response.type = input.readByte();
            if (response.type == 22) {
                byte flags = input.readByte();
                // Bit 0 is the mode passed to every BinaryCodec string read in this message.
                response.compressed = (flags & 1) > 0;
                response.token = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                response.userId = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                response.accountId = BinaryCodec.readLengthPrefixedString(input, response.compressed);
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
