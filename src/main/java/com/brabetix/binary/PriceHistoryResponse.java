/*
 * Decodes a binary price-history reply: symbol and name strings, high and low prices, volume and
 * turnover, then a counted list of PriceHistoryEntry bars. parse owns the DataInputStream and
 * hands it to PriceHistoryEntry.parse for each bar, so each bar continues where the previous one
 * stopped. Any failure, including an unparseable date, is printed and yields null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import com.brabetix.io.BinaryCodec;

public final class PriceHistoryResponse implements Response {
    public byte type;
    public boolean compressed;
    public String symbol;
    public String name;
    public double high;
    public double low;
    public long volume;
    public long turnover;
    public final List<PriceHistoryEntry> bars = new ArrayList<>();

    // Returns null unless the message has type 17 and is read completely.
    public static PriceHistoryResponse parse(byte[] data) {
        PriceHistoryResponse result = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            PriceHistoryResponse response = new PriceHistoryResponse();
            input.readShort();
            response.type = input.readByte();
            if (response.type == 17) {
                byte flags = input.readByte();
                response.compressed = (flags & 1) > 0;
                response.symbol = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                response.name = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                // Prices travel as ints in hundredths; 9950 becomes 99.5.
                response.high = input.readInt() / 100.0;
                response.low = input.readInt() / 100.0;
                // volume and turnover are raw 8-byte longs with no scaling.
                response.volume = input.readLong();
                response.turnover = input.readLong();
                // Signed 16-bit bar count; zero or negative leaves bars empty.
                short count = input.readShort();

                for (int index = 0; index < count; ++index) {
                    response.bars.add(PriceHistoryEntry.parse(input));
                }
                // Assigned only after every bar parses.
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
