/*
 * Decodes a binary stock-information reply made of several strings followed by an int lot size.
 * parse reads the fields in wire order from one DataInputStream after skipping a leading short and
 * checking the type byte; failures are printed and the method returns null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

import com.brabetix.io.BinaryCodec;

public final class StockInfoResponse implements Response {
    public byte type;
    public boolean compressed;
    public String name;
    public String code;
    public String board;
    public String currency;
    public String isin;
    public String sector;
    public int lotSize;

    // Returns null unless the message has type 14 and is read completely.
    public static StockInfoResponse parse(byte[] data) {
        StockInfoResponse result = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            StockInfoResponse response = new StockInfoResponse();
            input.readShort();
            response.type = input.readByte();
            if (response.type == 14) {
                byte flags = input.readByte();
                response.compressed = (flags & 1) > 0;
                response.name = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                // code and board use fixed widths of 10 and 5 passed to readString, unaffected by
                // the compressed flag, while the other strings are length-prefixed.
                response.code = BinaryCodec.readString(input, 10);
                response.board = BinaryCodec.readString(input, 5);
                response.currency = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                response.isin = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                response.sector = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                // lotSize is the last field; a message that ends before it throws, and the whole
                // parse returns null.
                response.lotSize = input.readInt();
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
