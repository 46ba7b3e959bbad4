/*
 * Shared decoder for packet types 3 and 4, used by subclasses that call parse with their own
 * class. After the type byte come a flag byte, a service byte and one byte split into four small
 * fields. Type 3 then carries a time and three prices, while type 4 carries two prices. Both types
 * end with a sequence number and a counted list of compact ints, which are stored in priceList and
 * summed into totalVolume.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import com.brabetix.io.BinaryCodec;

public abstract class PacketBase implements Response {
    /**
     * These are the widths given to splitBits; they add up to 8, so the single byte is fully used,
     * and their order decides which field lands in bits[0] through bits[3].
     */
    private static final int[] bitWidths = {4, 1, 2, 1};
    public byte chartType;
    public byte dayFlags;
    public byte extraByte;
    public boolean hasExtraFlag;
    public int high;
    public boolean isInt4;
    public boolean isShortString;
    public int last;
    public int prevClose;
    public byte priceDigit;
    public int sequence;
    public int[] priceList = null;
    public boolean compact = false;
    public byte packetType = 0;

    public int totalVolume = 0;
    public byte serviceType = 0;
    public String symbol = null;
    public byte timeHour = 0;
    public byte timeMin = 0;
    public byte timeSec = 0;

    /**
     * cls needs an accessible no-argument constructor for newInstance; on any failure, including a
     * wrong type byte, the result is null.
     */
    protected static <T extends PacketBase> T parse(Class<T> cls, byte[] data) {
        PacketBase instantiate;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            instantiate = cls.newInstance();
            dataInputStream.readShort();
            instantiate.packetType = dataInputStream.readByte();
            if (instantiate.packetType != 3 && instantiate.packetType != 4) {
                instantiate = null;
            } else {
                byte flagBits = dataInputStream.readByte();
                instantiate.isShortString = (flagBits & 1) > 0;
                instantiate.isInt4 = (flagBits & 2) > 0;
                instantiate.hasExtraFlag = (flagBits & 8) > 0;
                instantiate.serviceType = dataInputStream.readByte();
                // one byte packs four fields of 4, 1, 2 and 1 bits
                byte[] bits = BinaryCodec.splitBits(dataInputStream.readByte(), bitWidths);
                instantiate.priceDigit = bits[0];
                instantiate.dayFlags = bits[1];
                instantiate.chartType = bits[2];
                instantiate.compact = bits[3] == 1;
                // Only service types 1 and 2 carry the extra byte, and reading it for any other
                // type would shift every later field.
                if (instantiate.serviceType == 1 || instantiate.serviceType == 2) {
                    instantiate.extraByte = dataInputStream.readByte();
                }
                instantiate.symbol = BinaryCodec.readLengthPrefixedString(dataInputStream, instantiate.isShortString);
                // Type 4 has no time fields and no high, so timeHour, timeMin, timeSec and high
                // stay 0.
                if (instantiate.packetType == 4) {
                    instantiate.prevClose = BinaryCodec.readCompactInt(dataInputStream, instantiate.isInt4);
                    instantiate.last = BinaryCodec.readCompactInt(dataInputStream, instantiate.isInt4);
                } else {
                    instantiate.timeHour = dataInputStream.readByte();
                    instantiate.timeMin = dataInputStream.readByte();
                    instantiate.timeSec = dataInputStream.readByte();
                    instantiate.prevClose = BinaryCodec.readCompactInt(dataInputStream, instantiate.isInt4);
                    instantiate.last = BinaryCodec.readCompactInt(dataInputStream, instantiate.isInt4);
                    instantiate.high = BinaryCodec.readCompactInt(dataInputStream, instantiate.isInt4);
                }
                instantiate.sequence = dataInputStream.readInt();
                // A negative count makes new int[count] throw, and the catch turns that into a
                // null result.
                short count = BinaryCodec.readCompactShort(dataInputStream, instantiate.isShortString);
                instantiate.priceList = new int[count];
                for (int i = 0; i < count; i++) {
                    int value = BinaryCodec.readCompactInt(dataInputStream, instantiate.hasExtraFlag);
                    instantiate.priceList[i] = value;
                    // Example: values 3, 5 and 2 give totalVolume 10; the sum uses int arithmetic,
                    // so it wraps past Integer.MAX_VALUE.
                    instantiate.totalVolume = instantiate.totalVolume + value;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            instantiate = null;
        }
        return (T) instantiate;
    }

    @Override // com.brabetix.binary.Response
    public final byte getType() {
        return this.packetType;
    }
}
