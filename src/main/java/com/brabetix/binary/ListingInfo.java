/*
 * Decodes a type-16 packet into a listing: a title, an item type, trading limits and three levels,
 * then a count and that many ListingItem entries. The flag byte chooses how strings, compact ints
 * and the optional compact long are decoded. itemType is read before the loop and fixes each
 * entry's layout. A read failure or another type yields null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;
import com.brabetix.io.BinaryCodec;

public final class ListingInfo implements Response {
    public boolean active;
    public int count;
    public byte flags;
    public byte itemType;
    public int lotSize;
    public byte levelA;
    public byte levelB;
    public byte levelC;
    public boolean isShortString = false;
    public boolean isInt4 = false;
    /**
     * Flag bit value 4; it is used only for the value field of itemType 3 entries.
     */
    public boolean hasLongValue = false;
    public byte packetType = 0;
    public String title = null;
    public int tickSize = 0;
    public int maxLot = 0;
    public int minLot = 0;
    public final List<ListingItem> items = new ArrayList();

    public static ListingInfo fromBytes(byte[] data) {
        ListingInfo listingInfo = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            ListingInfo parsed = new ListingInfo();
            dataInputStream.readShort();
            parsed.packetType = dataInputStream.readByte();
            if (parsed.packetType == 16) {
                byte flagBits = dataInputStream.readByte();
                parsed.isShortString = (flagBits & 1) > 0;
                parsed.isInt4 = (flagBits & 2) > 0;
                parsed.hasLongValue = (flagBits & 4) > 0;
                parsed.title = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                parsed.itemType = dataInputStream.readByte();
                parsed.active = dataInputStream.readBoolean();
                parsed.minLot = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.maxLot = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.tickSize = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.lotSize = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.flags = dataInputStream.readByte();
                parsed.count = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                parsed.levelA = dataInputStream.readByte();
                parsed.levelB = dataInputStream.readByte();
                parsed.levelC = dataInputStream.readByte();
                // A signed short count; a negative value reads no entries.
                short itemCount = dataInputStream.readShort();
                for (int i = 0; i < itemCount; i++) {
                    List<ListingItem> list = parsed.items;
                    ListingItem listingItem = new ListingItem();
                    // itemType 0 or 1 gives a compact-int code, 2 gives one signed byte as the
                    // code, and 3 gives a compact-int code plus a compact-long value. Any other
                    // value adds itemCount entries of code 0 and value 0 without consuming bytes.
                    if (parsed.itemType == 0 || parsed.itemType == 1) {
                        listingItem.code = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    } else if (parsed.itemType == 2) {
                        listingItem.code = dataInputStream.readByte();
                    } else if (parsed.itemType == 3) {
                        listingItem.code = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                        listingItem.value = BinaryCodec.readCompactLong(dataInputStream, parsed.hasLongValue);
                    }
                    list.add(listingItem);
                }
                // Assigned only after the loop completes, so a truncated buffer gives null, not a
                // partial listing.
                listingInfo = parsed;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return listingInfo;
    }

    /**
     * Returns the stored type byte, which is 16 for any object fromBytes returns.
     */
    @Override // com.brabetix.binary.Response
    public final byte getType() {
        return this.packetType;
    }
}
