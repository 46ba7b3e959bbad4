/*
 * Decodes a binary info message from a byte array into public fields. parse skips a leading short,
 * reads the type byte and decodes the rest only for type 28. A flag byte picks which BinaryCodec
 * encoding is used for strings, ints and item values, and the fields are read in a fixed order
 * that must match the sender's layout. Any other type or any read failure yields null.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class InfoMessage implements Response {

    public byte messageType;
    public boolean itemMode;
    public boolean intMode;
    public boolean stringMode;
    public int size;
    public byte infoType;
    public byte category;
    public byte section;
    public byte group;
    public byte kind;
    public byte marker;
    public byte level;
    public boolean enabled = false;
    public int startValue, minValue, maxValue;
    public String text, items;
    /**
     * Bit widths handed to BinaryCodec.splitBits; they add up to 8, so one byte yields four
     * values, read back as category, marker, level and enabled.
     */
    private static final int[] fieldSizes = new int[]{4, 1, 2, 1};

    @Override
    public byte getType() {
        return messageType;
    }

    public static InfoMessage parse(byte[] bytes) {
        InfoMessage result = null;

        try {
            ByteArrayInputStream byteIn = new ByteArrayInputStream(bytes);
            DataInputStream dataIn = new DataInputStream(byteIn);
            InfoMessage message = new InfoMessage();

            dataIn.readShort();
            message.messageType = dataIn.readByte();

            if (message.messageType == 28) {
                // Only bits 0x1, 0x2 and 0x8 are tested, and bit 0x4 and the high bits are
                // ignored; stringMode also drives the item count read further down, not just the
                // strings.
                byte flag = dataIn.readByte();
                message.stringMode = (flag & 0x1) > 0 ? true : false;
                message.intMode = (flag & 0x2) > 0 ? true : false;
                message.itemMode = (flag & 0x8) > 0 ? true : false;

                message.infoType = dataIn.readByte();
                final byte flags = dataIn.readByte();
                final byte[] selected = BinaryCodec.splitBits(flags, fieldSizes);
                message.category = selected[0];
                message.marker = selected[1];
                message.level = selected[2];
                message.enabled = selected[3] == 1;

                message.text = BinaryCodec.readLengthPrefixedString(dataIn, message.stringMode);
                message.section = dataIn.readByte();
                message.group = dataIn.readByte();
                message.kind = dataIn.readByte();

                message.startValue = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.minValue = BinaryCodec.readCompactInt(dataIn, message.intMode);
                message.maxValue = BinaryCodec.readCompactInt(dataIn, message.intMode);

                message.size = dataIn.readInt();
                short fields = BinaryCodec.readCompactShort(dataIn, message.stringMode);

                // Items are joined with "~".
                for (int i = 0; i < fields; i++) {
                    // With zero items, items stays null rather than empty; for item values 5, 7
                    // and 9 it ends as 5~7~9.
                    if (message.items == null) {
                        message.items = "" + BinaryCodec.readCompactInt(dataIn, message.itemMode);
                    } else {
                        message.items += "~" + BinaryCodec.readCompactInt(dataIn, message.itemMode);
                    }
                }

                result = message;
            }
        } catch (Exception e) {
            // Truncated or malformed input ends here, and null is returned because result is only
            // set after every field has been read.
            e.printStackTrace();
        }
        return result;
    }

}
