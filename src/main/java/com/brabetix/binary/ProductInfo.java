/*
 * Decodes a type-26 packet into product data: a symbol, market and status codes, a name, prices,
 * counts, fourteen compact-long figures and a short list of named entries. The flag byte sets
 * three decoding choices: bit value 1 for every string, 2 for every compact int and 4 for every
 * compact long. All reads run in strict wire order through one stream. The object is returned only
 * once the final entry has been read, and a read failure or another type yields null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import com.brabetix.io.BinaryCodec;

public final class ProductInfo implements Response {
    public long askVolume;
    public short askCount;
    public long avgPrice;
    public short bidCount;
    public long bidVolume;
    public long closePrice;
    public int close;
    public int highTime;
    public long highPrice;
    public short lowTime;
    public long lowPrice;
    public short lotSize;
    /**
     * Flag bit value 4, passed to readCompactLong for all fourteen long fields.
     */
    public boolean hasHeader;
    public boolean isInt4;
    public boolean isShortString;
    public byte marketCode;
    public byte statusCode;
    public long totalValue;
    public long totalVolume;
    public long vwap;
    public String name;
    public int open;
    public int tickSize;
    public long upperLimit;
    public long lowerLimit;
    public long openPrice;
    public long openInterest;
    public long settlementPrice;
    public final List<ProductInfoItem> entries = new ArrayList();
    public byte packetType = 0;
    public String symbol = null;

    public static ProductInfo fromBytes(byte[] data) {
        ProductInfo productInfo = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            ProductInfo parsed = new ProductInfo();
            dataInputStream.readShort();
            parsed.packetType = dataInputStream.readByte();
            if (parsed.packetType == 26) {
                byte flagBits = dataInputStream.readByte();
                parsed.isShortString = (flagBits & 1) > 0;
                parsed.isInt4 = (flagBits & 2) > 0;
                parsed.hasHeader = (flagBits & 4) > 0;
                parsed.symbol = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                parsed.marketCode = dataInputStream.readByte();
                parsed.statusCode = dataInputStream.readByte();
                parsed.name = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                parsed.open = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.close = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                // highTime, lowTime, bidCount, askCount and lotSize are five fixed two-byte
                // shorts, not compact values; highTime is widened to int.
                parsed.highTime = dataInputStream.readShort();
                parsed.lowTime = dataInputStream.readShort();
                parsed.bidCount = dataInputStream.readShort();
                parsed.askCount = dataInputStream.readShort();
                parsed.lotSize = dataInputStream.readShort();
                parsed.tickSize = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                // Fourteen compact longs follow in exactly this order, and all are decoded with
                // the same hasHeader flag.
                parsed.totalVolume = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.totalValue = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.bidVolume = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.askVolume = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.openPrice = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.closePrice = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.highPrice = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.lowPrice = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.avgPrice = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.vwap = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.openInterest = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.settlementPrice = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.upperLimit = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                parsed.lowerLimit = BinaryCodec.readCompactLong(dataInputStream, parsed.hasHeader);
                // The entry count is one signed byte, so raw values 128 to 255 become negative and
                // the loop reads no entries; at most 127 entries can be read.
                short entryCount = (short) dataInputStream.readByte();
                for (int i = 0; i < entryCount; i++) {
                    List<ProductInfoItem> list = parsed.entries;
                    ProductInfoItem productInfoItem = new ProductInfoItem();
                    // Each entry is a length-prefixed name followed by a compact int, both using
                    // the header flags.
                    productInfoItem.name = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    productInfoItem.flags = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    list.add(productInfoItem);
                }
                // Assigned only after every entry is read, so a truncated buffer returns null.
                productInfo = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return productInfo;
    }

    /**
     * Returns the stored type byte, which is 26 for any object fromBytes returns.
     */
    @Override // com.brabetix.binary.Response
    public final byte getType() {
        return this.packetType;
    }
}
