/*
 * Decodes a type-32 packet into an intraday chart: a header with symbol, prices, volume range and
 * time, followed by a count and that many IntradayChartData points. A flag byte picks how strings,
 * compact ints and compact longs are decoded. The header's itemType picks the layout of every
 * point, so both must be read before the loop. Each point also gets HH:MM and label strings built
 * from its raw hour and minute bytes. A read failure or another type yields null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import com.brabetix.io.BinaryCodec;

public final class IntradayChart implements Response, Cloneable {
    public byte itemType;
    public long maxVolume;
    public long minVolume;
    public boolean dirty = false;
    public byte packetType = 0;
    /**
     * Flag bit value 4; it is passed to readCompactLong for the volume range and for the per-point
     * volumes.
     */
    public boolean isLong8 = false;
    public boolean isInt4 = false;
    public boolean isShortString = false;
    public String symbol = null;
    public int prevClose = 0;
    public int last = 0;
    public int high = 0;
    public int low = 0;
    public byte priceDigit = 0;
    public int spread = 0;
    public byte timeHour = 0;
    public byte timeMin = 0;
    public byte timeSec = 0;
    public int valueCount = 0;
    /**
     * Filled only by fromBytes; clone shares this same list with the copy, because Object.clone
     * copies fields shallowly.
     */
    public final List<IntradayChartData> valueList = new ArrayList();

    public static IntradayChart fromBytes(byte[] data) {
        IntradayChart intradayChart = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            IntradayChart parsed = new IntradayChart();
            dataInputStream.readShort();
            parsed.packetType = dataInputStream.readByte();
            if (parsed.packetType == 32) {
                byte flagBits = dataInputStream.readByte();
                parsed.isShortString = (flagBits & 1) > 0;
                parsed.isInt4 = (flagBits & 2) > 0;
                parsed.isLong8 = (flagBits & 4) > 0;
                parsed.symbol = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                parsed.itemType = dataInputStream.readByte();
                parsed.prevClose = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.last = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.high = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.low = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.minVolume = BinaryCodec.readCompactLong(dataInputStream, parsed.isLong8);
                parsed.maxVolume = BinaryCodec.readCompactLong(dataInputStream, parsed.isLong8);
                parsed.priceDigit = dataInputStream.readByte();
                parsed.spread = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.timeHour = dataInputStream.readByte();
                parsed.timeMin = dataInputStream.readByte();
                parsed.timeSec = dataInputStream.readByte();
                // Read as a signed short; a negative count runs the loop zero times and leaves the
                // list empty.
                short valueTotal = dataInputStream.readShort();
                for (int i = 0; i < valueTotal; i++) {
                    List<IntradayChartData> list = parsed.valueList;
                    IntradayChartData intradayChartData = new IntradayChartData();
                    intradayChartData.chartDataType = dataInputStream.readByte();
                    byte hour = dataInputStream.readByte();
                    byte minute = dataInputStream.readByte();
                    // itemType 0 or 1 carries a compact price, 2 carries a single signed byte (so
                    // -128 to 127), and 3 carries a compact price plus a compact volume; any other
                    // value reads neither and leaves both at 0.
                    if (parsed.itemType == 0 || parsed.itemType == 1) {
                        intradayChartData.price = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    } else if (parsed.itemType == 2) {
                        intradayChartData.price = dataInputStream.readByte();
                    } else if (parsed.itemType == 3) {
                        intradayChartData.price = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                        intradayChartData.volume = BinaryCodec.readCompactLong(dataInputStream, parsed.isLong8);
                    }
                    // The two flags follow the price fields on the wire, so hour and minute wait
                    // in locals until now; example: hour 9, minute 5 and flag true give labelStr
                    // "09" and dateStr "09:05".
                    intradayChartData.labelStr = dataInputStream.readBoolean() ? "" + String.format("%02d", Integer.valueOf(hour)) : "";
                    intradayChartData.isVLine = dataInputStream.readBoolean();
                    intradayChartData.dateStr = String.format("%02d", Integer.valueOf(hour)) + ":" + String.format("%02d", Integer.valueOf(minute));
                    list.add(intradayChartData);
                }
                // Matches the list size at parse time only; it is a plain field and does not
                // follow later changes to the list.
                parsed.valueCount = parsed.valueList.size();
                parsed.dirty = false;
                intradayChart = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return intradayChart;
    }

    /**
     * Returns the constant 32, the only type fromBytes accepts, even on an unparsed instance.
     */
    @Override // com.brabetix.binary.Response
    public final byte getType() {
        return 32;
    }

    @Override // java.lang.Object
    public final Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /**
     * The labels differ from the field names: itemType prints as chartType, packetType as
     * serviceType, isShortString as isShort2 and symbol as instrumentID.
     */
    @Override
    public final String toString() {
        return "NewIntradayChart{chartType=" + ((int) this.itemType) + ", serviceType=" + ((int) this.packetType) + ", isLong8=" + this.isLong8 + ", isInt4=" + this.isInt4 + ", isShort2=" + this.isShortString + ", instrumentID='" + this.symbol + "', prevClose=" + this.prevClose + ", last=" + this.last + ", high=" + this.high + ", low=" + this.low + ", minVolume=" + this.minVolume + ", maxVolume=" + this.maxVolume + ", priceDigit=" + ((int) this.priceDigit) + ", spread=" + this.spread + ", timeHour=" + ((int) this.timeHour) + ", timeMin=" + ((int) this.timeMin) + ", timeSec=" + ((int) this.timeSec) + ", valueList=" + this.valueList + '}';
    }
}
