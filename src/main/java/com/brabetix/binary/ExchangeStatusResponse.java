/*
 * Decodes a binary exchange-status reply: exchange and status strings, a session id, then a
 * counted list of ExchangeStatus records. parse reads the fields in wire order from a single
 * DataInputStream after skipping a leading short and checking the type byte. Any read failure is
 * printed and the method returns null instead of a partial object.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import com.brabetix.io.BinaryCodec;

public final class ExchangeStatusResponse implements Response {
    public byte type;
    public boolean hasFlags;
    public boolean compressed;
    public String exchange;
    public String status;
    public int sessionId;
    public final List<ExchangeStatus> statuses = new ArrayList<>();

    // Returns null unless the message has type 19 and is read completely.
    public static ExchangeStatusResponse parse(byte[] data) {
        ExchangeStatusResponse result = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            ExchangeStatusResponse response = new ExchangeStatusResponse();
            input.readShort();
            response.type = input.readByte();
            if (response.type == 19) {
                byte flags = input.readByte();
                response.compressed = (flags & 1) > 0;
                // Bit 1 only affects how the session id is decoded; the strings follow bit 0.
                response.hasFlags = (flags & 2) > 0;
                response.exchange = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                response.status = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                response.sessionId = BinaryCodec.readCompactInt(input, response.hasFlags);
                // Signed 16-bit count; zero or a negative value leaves statuses empty.
                short count = input.readShort();

                for (int index = 0; index < count; ++index) {
                    List<ExchangeStatus> statuses = response.statuses;
                    ExchangeStatus status = new ExchangeStatus();
                    // Each record is an int code, two strings and two booleans, in that order.
                    status.code = input.readInt();
                    status.name = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    status.description = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    status.open = input.readBoolean();
                    status.halted = input.readBoolean();
                    statuses.add(status);
                }
                // Reached only after all records are read, so truncated input yields null.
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
