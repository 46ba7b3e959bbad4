/*
 * Decodes a type-29 packet into a titled list of symbols, each with low and high compact longs and
 * a short of flags. Flag bit value 1 governs every string and bit value 4 every compact long; bit
 * value 2 is stored in isCompressed. A wrong type or a read failure returns null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import com.brabetix.io.BinaryCodec;

public final class SymbolList implements Response {
    public final List<SymbolListItem> entries = new ArrayList();
    public boolean isCompressed;
    public boolean isFixed;
    public boolean isUtf8;
    public byte packetType;
    public String title;
    public byte version;

    public static SymbolList fromBytes(byte[] data) {
        SymbolList symbolList = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            SymbolList parsed = new SymbolList();
            dataInputStream.readShort();
            parsed.packetType = dataInputStream.readByte();
            if (parsed.packetType == 29) {
                byte flagBits = dataInputStream.readByte();
                parsed.isUtf8 = (flagBits & 1) > 0;
                parsed.isCompressed = (flagBits & 2) > 0;
                parsed.isFixed = (flagBits & 4) > 0;
                parsed.title = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isUtf8);
                parsed.version = dataInputStream.readByte();
                // A signed short count; a negative value reads no entries.
                short entryCount = dataInputStream.readShort();
                for (int i = 0; i < entryCount; i++) {
                    List<SymbolListItem> list = parsed.entries;
                    SymbolListItem symbolListItem = new SymbolListItem();
                    symbolListItem.symbol = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isUtf8);
                    symbolListItem.low = BinaryCodec.readCompactLong(dataInputStream, parsed.isFixed);
                    symbolListItem.high = BinaryCodec.readCompactLong(dataInputStream, parsed.isFixed);
                    symbolListItem.flags = dataInputStream.readShort();
                    list.add(symbolListItem);
                }
                // Set only after every entry has been read, so truncated input gives null.
                symbolList = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return symbolList;
    }

    /**
     * Returns the stored type byte, which is 29 for any object fromBytes returns.
     */
    @Override // com.brabetix.binary.Response
    public final byte getType() {
        return this.packetType;
    }
}
