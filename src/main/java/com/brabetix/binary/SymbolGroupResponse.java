/*
 * Decodes a binary symbol-group reply into a list of SymbolEntry records. parse skips a leading
 * short, checks the type byte, reads the flags byte and a count, then reads each entry in strict
 * wire order from one DataInputStream. Bit 0 of the flags selects the string mode and is also
 * passed to readCompactShort for the count. Any exception is printed and the result is null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import com.brabetix.io.BinaryCodec;

public final class SymbolGroupResponse implements Response {
    public byte type;
    public boolean compressed;
    public final List<SymbolEntry> symbols = new ArrayList<>();

    // Returns null unless the message has type 13 and is read completely.
    public static SymbolGroupResponse parse(byte[] data) {
        SymbolGroupResponse result = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            SymbolGroupResponse response = new SymbolGroupResponse();
            input.readShort();
            response.type = input.readByte();
            if (response.type == 13) {
                byte flags = input.readByte();
                response.compressed = (flags & 1) > 0;
                // Unlike the other replies, this count is read with readCompactShort using the
                // compressed bit, not with a plain readShort.
                short count = BinaryCodec.readCompactShort(input, response.compressed);

                // A zero or negative count leaves symbols empty.
                for (int index = 0; index < count; ++index) {
                    List<SymbolEntry> symbols = response.symbols;
                    SymbolEntry entry = new SymbolEntry();
                    // Entry layout: two length-prefixed strings, fixed 10- and 8-character
                    // strings, three more strings, an int, two strings, then a boolean.
                    entry.firstText = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    entry.secondText = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    entry.tenCharText = BinaryCodec.readString(input, 10);
                    entry.eightCharText = BinaryCodec.readString(input, 8);
                    entry.thirdText = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    entry.fourthText = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    entry.fifthText = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    entry.number = input.readInt();
                    entry.sixthText = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    entry.seventhText = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    entry.flag = input.readBoolean();
                    symbols.add(entry);
                }
                // Reached only when every entry is read.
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
