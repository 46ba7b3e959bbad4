/*
 * Decodes a binary order reply: a status byte, a short count and a counted list of OrderItem rows,
 * each of which may carry an OrderDetail. parse reads in strict wire order from one
 * DataInputStream, so the bytes each item consumes depend on its label and its detail flag, and a
 * mismatch shifts every later field. Bit 0 of the message flags selects the mode for every
 * length-prefixed string read. Any exception while reading is printed and the result is null,
 * never a partial response.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import com.brabetix.io.BinaryCodec;

public final class OrderResponse implements Response {
    public byte type;
    public boolean compressed;
    public byte status;
    /**
     * Stored as read but not used as the loop bound; the loop uses the short that follows.
     */
    public short count;
    public final List<OrderItem> items = new ArrayList<>();

    // Returns null unless the message has type 20 and is read completely.
    public static OrderResponse parse(byte[] data) {
        OrderResponse result = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            OrderResponse response = new OrderResponse();
            // The leading two bytes are skipped without being checked.
            input.readShort();
            response.type = input.readByte();
            // Any other type byte leaves result null without reading further.
            if (response.type == 20) {
                byte flags = input.readByte();
                response.compressed = (flags & 1) > 0;
                response.status = input.readByte();
                response.count = input.readShort();
                // Signed 16-bit item count; zero or a negative value leaves items empty.
                short itemCount = input.readShort();

                for (int index = 0; index < itemCount; ++index) {
                    List<OrderItem> items = response.items;
                    OrderItem item = new OrderItem();
                    item.code = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    item.kind = input.readByte();
                    item.label = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    // Per-item flags byte; only bit 0 is examined, so a value of 2 means no
                    // detail.
                    byte detailFlags = input.readByte();
                    boolean hasDetail = (detailFlags & 1) > 0;
                    if (hasDetail) {
                        OrderDetail detail = new OrderDetail();
                        // The label decides which detail fields follow.
                        switch (item.label) {
                            // Each case consumes a fixed sequence: XD six strings, XE four strings
                            // and two longs, XM three strings, XR and XW a string, a long and four
                            // strings, XB and XN five strings each.
                            case "XD":
                                detail.xdFirst = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xdSecond = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xdThird = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xdFourth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xdFifth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xdSixth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                break;
                            case "XE":
                                detail.xeFirst = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xeSecond = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xeThird = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xeFourth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                // The two XE longs are read as raw big-endian 8-byte values, not
                                // through BinaryCodec.
                                detail.xeFifth = input.readLong();
                                detail.xeSixth = input.readLong();
                                break;
                            case "XM":
                                detail.xmFirst = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xmSecond = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xmThird = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                break;
                            // XR and XW share one layout and the same xrXw fields, so the detail
                            // itself does not record which of the two was read; item.label keeps
                            // that.
                            case "XR":
                            case "XW":
                                detail.xrXwFirst = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xrXwSecond = input.readLong();
                                detail.xrXwThird = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xrXwFourth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xrXwFifth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xrXwSixth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                break;
                            case "XB":
                                detail.xbFirst = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xbSecond = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xbThird = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xbFourth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xbFifth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                break;
                            case "XN":
                                detail.xnFirst = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xnSecond = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xnThird = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xnFourth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                detail.xnFifth = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                                break;
                            // An unrecognised label consumes no detail bytes, so the following
                            // item is read from the byte right after this item's flag.
                            default:
                                break;
                        }

                        // Attached even when no case matched, in which case every detail field
                        // keeps its default value.
                        item.detail = detail;
                    }

                    items.add(item);
                }
                // Set only after every item is read; an exception mid-list discards the items
                // already parsed.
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
