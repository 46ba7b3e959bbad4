/*
 * Decodes a binary quote message from a byte array into one public field per value. parse skips a
 * leading short, reads the type byte and only continues for type 27; a flag byte then picks the
 * BinaryCodec encoding used for strings, ints and longs. Prices, totals, status bytes, counts,
 * five bid and five ask levels, the trade type and the quantities are then read strictly in
 * sequence, so adding, removing or reordering a read shifts every later field. Any other type or
 * any exception yields null.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class QuoteMessage implements Response {

    public byte messageType;
    public boolean longMode, intMode, stringMode;
    public String symbol;
    public byte securityType;
    public byte marketId;
    public int priorPrice, openPrice, highPrice, lowPrice;
    public int lastPrice, averagePrice, ceilingPrice, floorPrice;
    public long totalVolume, totalValue;
    public int changePrice;
    public String text;
    public byte marketStatus, marketSubStatus;
    public int buyCount, sellCount;
    public byte bidType, askType;
    public int bidPrice1, bidPrice2, bidPrice3, bidPrice4;
    public int bidPrice5, askPrice1, askPrice2, askPrice3;
    public int askPrice4, askPrice5;
    public long bidVolume1, bidVolume2, bidVolume3, bidVolume4;
    public long bidVolume5, askVolume1, askVolume2, askVolume3;
    public long askVolume4, askVolume5;
    public byte tradeType;
    public int ceilingQty, floorQty, projectedQty;
    public int updateTime;
    /**
     * Splits one byte into two 4-bit fields, read back as bidType and askType.
     */
    private static final int[] fieldSizes = new int[]{4, 4};

    @Override
    public byte getType() {
        return messageType;
    }

    /**
     * Returns either a fully read message or null; a message is never returned half-filled, since
     * result is only assigned after the last read.
     */
    public static QuoteMessage parse(byte[] bytes) {
        QuoteMessage result = null;
        try {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
            DataInputStream dataIn = new DataInputStream(byteIn);
            QuoteMessage message = new QuoteMessage();

            // The first two bytes are read and discarded, so the type byte always sits at offset
            // 2.
            dataIn.readShort();
            message.messageType = dataIn.readByte();

            if (message.messageType == 27) {
                // Bit 0x1 sets stringMode, 0x2 sets intMode and 0x4 sets longMode; other bits are
                // ignored. Each mode flag is passed to every BinaryCodec read of that kind, so all
                // ints in one message share one encoding.
                byte flag = dataIn.readByte();
                message.stringMode = (flag & 0x1) > 0 ? true : false;
                message.intMode = (flag & 0x2) > 0 ? true : false;
                message.longMode = (flag & 0x4) > 0 ? true : false;

                message.symbol = BinaryCodec.readLengthPrefixedString(dataIn, message.stringMode);
                message.securityType = dataIn.readByte();
                message.marketId = dataIn.readByte();

                message.priorPrice = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.openPrice = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.highPrice = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.lowPrice = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.lastPrice = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.averagePrice = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.ceilingPrice = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.floorPrice = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.totalVolume = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.totalValue = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.changePrice = BinaryCodec.readCompactInt(dataIn, message.intMode);

                message.text = BinaryCodec.readLengthPrefixedString(dataIn, message.stringMode);
                message.marketStatus = dataIn.readByte();
                message.marketSubStatus = dataIn.readByte();

                message.buyCount = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.sellCount = BinaryCodec.readCompactInt(dataIn, message.intMode);
                // bidType and askType share this single raw byte, which sits between the counts
                // and the price levels.
                final byte flags = dataIn.readByte();
                final byte[] selected = BinaryCodec.splitBits(flags, fieldSizes);
                message.bidType = selected[0];
                message.askType = selected[1];

                // All five bid prices come before the ask prices, and all ten prices come before
                // the ten volumes, rather than being interleaved level by level.
                message.bidPrice1 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.bidPrice2 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.bidPrice3 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.bidPrice4 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.bidPrice5 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.askPrice1 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.askPrice2 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.askPrice3 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.askPrice4 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.askPrice5 = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.bidVolume1 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.bidVolume2 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.bidVolume3 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.bidVolume4 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.bidVolume5 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.askVolume1 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.askVolume2 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.askVolume3 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.askVolume4 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                message.askVolume5 = BinaryCodec.readCompactLong(dataIn, message.longMode);
                // tradeType is a plain byte, outside the flag-driven encodings.
                message.tradeType = dataIn.readByte();
                message.ceilingQty = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.floorQty = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.projectedQty = BinaryCodec.readCompactInt(dataIn, message.intMode);
                // updateTime is a fixed four-byte big-endian int from DataInputStream, unlike the
                // compact fields; any bytes after it are ignored.
                message.updateTime = dataIn.readInt();
                result = message;
            }
        } catch (Exception e) {
            // Truncated input, such as a buffer ending before updateTime, lands here and leaves
            // result null.
            e.printStackTrace();
        }
        return result;
    }

}
