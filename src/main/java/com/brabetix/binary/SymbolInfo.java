/*
 * Reads one symbol record from a stream the caller has already positioned. A BinaryPacket's mode
 * and compactInts flag decide which fields exist. Unlike the Response classes, it catches nothing,
 * so an IOException reaches the caller. The copy constructor copies every field and shares the
 * items list instead of duplicating it.
 */
package com.brabetix.binary;

import java.io.DataInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import com.brabetix.io.BinaryCodec;

public final class SymbolInfo {
    public String code;
    public int count;
    public String description;
    public boolean enabled;
    public byte flag;
    public List<StringPair> items;
    public String label;
    public short offset;
    public int recordType;
    public int startTime;
    public int status;
    public int mode = 0;

    public SymbolInfo() {
    }

    public SymbolInfo(SymbolInfo symbolInfo) {
        this.recordType = symbolInfo.recordType;
        this.count = symbolInfo.count;
        this.items = symbolInfo.items;
        this.status = symbolInfo.status;
        this.startTime = symbolInfo.startTime;
        this.mode = symbolInfo.mode;
        this.code = symbolInfo.code;
        this.flag = symbolInfo.flag;
        this.label = symbolInfo.label;
        this.description = symbolInfo.description;
        this.enabled = symbolInfo.enabled;
        this.offset = symbolInfo.offset;
    }

    /**
     * Layout by packet mode: 0 has pairs and status; 1 has pairs, start time, mode and four text
     * fields; 2 adds enabled and offset to what 1 has; 3 has status only; any other mode reads
     * just recordType and count.
     */
    public static SymbolInfo read(DataInputStream dataInputStream, BinaryPacket binaryPacket) throws IOException {
        SymbolInfo symbolInfo = new SymbolInfo();
        symbolInfo.recordType = BinaryCodec.readCompactInt(dataInputStream, binaryPacket.compactInts);
        symbolInfo.count = BinaryCodec.readCompactInt(dataInputStream, binaryPacket.compactInts);
        if (binaryPacket.mode == 0 || binaryPacket.mode == 1 || binaryPacket.mode == 2) {
            // A single unsigned count byte; a count of 0, or -1 at end of stream, leaves items
            // null rather than an empty list.
            int read = dataInputStream.read();
            if (read > 0) {
                symbolInfo.items = new ArrayList();
                for (int i = 0; i < read; i++) {
                    List<StringPair> list = symbolInfo.items;
                    StringPair stringPair = new StringPair();
                    // Pair strings are always read with false as the flag, whatever flags the
                    // packet carries.
                    stringPair.name = BinaryCodec.readLengthPrefixedString(dataInputStream, false);
                    stringPair.text = BinaryCodec.readLengthPrefixedString(dataInputStream, false);
                    list.add(stringPair);
                }
            }
        }
        if (binaryPacket.mode == 0 || binaryPacket.mode == 3) {
            symbolInfo.status = BinaryCodec.readCompactInt(dataInputStream, binaryPacket.compactInts);
        }
        if (binaryPacket.mode == 1 || binaryPacket.mode == 2) {
            symbolInfo.startTime = BinaryCodec.readCompactInt(dataInputStream, binaryPacket.compactInts);
            // This overwrites the mode field with a value from the record; the packet's mode, not
            // this field, chose the layout.
            symbolInfo.mode = BinaryCodec.readCompactInt(dataInputStream, binaryPacket.compactInts);
            symbolInfo.code = BinaryCodec.readString(dataInputStream, 10);
            symbolInfo.flag = dataInputStream.readByte();
            symbolInfo.label = BinaryCodec.readString(dataInputStream, 5);
            symbolInfo.description = BinaryCodec.readString(dataInputStream, 10);
        }
        if (binaryPacket.mode == 2) {
            symbolInfo.enabled = dataInputStream.readBoolean();
            symbolInfo.offset = dataInputStream.readShort();
        }
        return symbolInfo;
    }
}
