/*
 * Decodes a binary packet of type 5 into a ChannelInfo holding an optional IndexQuote detail and
 * an optional ChannelStatus. fromBytes skips the first two bytes and checks the type byte. It then
 * reads a flag byte whose bits choose how strings and compact integers are decoded for all later
 * fields, and a section byte that says which of the two bodies follow. Fields must be read in
 * exactly the wire order shown, because each read advances the one shared DataInputStream and a
 * single misplaced read shifts everything after it. Any other type, or any read failure, yields
 * null rather than a partly filled object.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import com.brabetix.io.BinaryCodec;

public final class ChannelInfo implements Response {
    /**
     * Null unless the section byte had bit value 1 set.
     */
    public ChannelStatus status;
    /**
     * Null unless the section byte had bit value 2 set; when both bits are set the detail is read
     * first and the status after it.
     */
    public IndexQuote detail = null;
    /**
     * Taken from flag bit value 2 and passed to every readCompactInt call, so one header flag
     * governs all compact integers in both sections.
     */
    public boolean isInt4 = false;
    /**
     * Taken from flag bit value 1 and passed to every readLengthPrefixedString call in both
     * sections.
     */
    public boolean isShortString = false;
    /**
     * Stays 0 on a fresh instance; any object fromBytes returns has 5 here.
     */
    public byte packetType = 0;

    /**
     * The result is built in a local and channelInfo is assigned only after the last read, so a
     * truncated buffer, whose EOFException is caught below, returns null instead of a half-parsed
     * object.
     */
    public static ChannelInfo fromBytes(byte[] data) {
        ChannelInfo channelInfo = null;
        try {
            ByteArrayInputStream byteArrayInputStream = new ByteArrayInputStream(data);
            DataInputStream dataInputStream = new DataInputStream(byteArrayInputStream);
            ChannelInfo parsed = new ChannelInfo();
            // The leading two bytes are consumed and discarded, so the type byte sits at offset 2.
            dataInputStream.readShort();
            parsed.packetType = dataInputStream.readByte();
            if (parsed.packetType == 5) {
                // Example: flagBits 0x03 sets both isShortString and isInt4, 0x01 sets only
                // isShortString, and 0x00 leaves both false.
                byte flagBits = dataInputStream.readByte();
                parsed.isShortString = (flagBits & 1) > 0;
                parsed.isInt4 = (flagBits & 2) > 0;
                // second flag byte tells which sections follow
                byte sectionBits = dataInputStream.readByte();
                // Example: sectionBits 3 reads detail then status, 2 reads only detail, and 0
                // reads neither but still returns an object with both fields null.
                boolean hasDetail = (sectionBits & 2) > 0;
                boolean hasStatus = (sectionBits & 1) > 0;
                if (hasDetail) {
                    IndexQuote indexQuote = new IndexQuote();
                    // The block layout repeats six times: three plain ints, three compact ints,
                    // then one plain int; only the first block is followed by a long, three more
                    // compact ints and a string.
                    indexQuote.firstBlockInt1 = dataInputStream.readInt();
                    indexQuote.firstBlockInt2 = dataInputStream.readInt();
                    indexQuote.firstBlockInt3 = dataInputStream.readInt();
                    indexQuote.firstBlockCompact1 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.firstBlockCompact2 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.firstBlockCompact3 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.firstBlockTail = dataInputStream.readInt();
                    indexQuote.longValue = dataInputStream.readLong();
                    indexQuote.compactValue1 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.compactValue2 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.compactValue3 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    // This is the only string in the detail section, and it sits between the first
                    // and second blocks.
                    indexQuote.text = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    indexQuote.secondBlockInt1 = dataInputStream.readInt();
                    indexQuote.secondBlockInt2 = dataInputStream.readInt();
                    indexQuote.secondBlockInt3 = dataInputStream.readInt();
                    indexQuote.secondBlockCompact1 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.secondBlockCompact2 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.secondBlockCompact3 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.secondBlockTail = dataInputStream.readInt();
                    indexQuote.thirdBlockInt1 = dataInputStream.readInt();
                    indexQuote.thirdBlockInt2 = dataInputStream.readInt();
                    indexQuote.thirdBlockInt3 = dataInputStream.readInt();
                    indexQuote.thirdBlockCompact1 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.thirdBlockCompact2 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.thirdBlockCompact3 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.thirdBlockTail = dataInputStream.readInt();
                    indexQuote.fourthBlockInt1 = dataInputStream.readInt();
                    indexQuote.fourthBlockInt2 = dataInputStream.readInt();
                    indexQuote.fourthBlockInt3 = dataInputStream.readInt();
                    indexQuote.fourthBlockCompact1 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.fourthBlockCompact2 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.fourthBlockCompact3 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.fourthBlockTail = dataInputStream.readInt();
                    indexQuote.fifthBlockInt1 = dataInputStream.readInt();
                    indexQuote.fifthBlockInt2 = dataInputStream.readInt();
                    indexQuote.fifthBlockInt3 = dataInputStream.readInt();
                    indexQuote.fifthBlockCompact1 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.fifthBlockCompact2 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.fifthBlockCompact3 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.fifthBlockTail = dataInputStream.readInt();
                    indexQuote.sixthBlockInt1 = dataInputStream.readInt();
                    indexQuote.sixthBlockInt2 = dataInputStream.readInt();
                    indexQuote.sixthBlockInt3 = dataInputStream.readInt();
                    indexQuote.sixthBlockCompact1 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.sixthBlockCompact2 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.sixthBlockCompact3 = BinaryCodec.readCompactInt(dataInputStream, parsed.isInt4);
                    indexQuote.sixthBlockTail = dataInputStream.readInt();
                    parsed.detail = indexQuote;
                }
                if (hasStatus) {
                    ChannelStatus channelStatus = new ChannelStatus();
                    // Status layout: nine plain ints, two bytes and a short, then seven
                    // length-prefixed strings; when both sections are present, all of it comes
                    // after the whole detail section.
                    channelStatus.intValue1 = dataInputStream.readInt();
                    channelStatus.intValue2 = dataInputStream.readInt();
                    channelStatus.intValue3 = dataInputStream.readInt();
                    channelStatus.intValue4 = dataInputStream.readInt();
                    channelStatus.intValue5 = dataInputStream.readInt();
                    channelStatus.intValue6 = dataInputStream.readInt();
                    channelStatus.intValue7 = dataInputStream.readInt();
                    channelStatus.intValue8 = dataInputStream.readInt();
                    channelStatus.intValue9 = dataInputStream.readInt();
                    channelStatus.byteValue1 = dataInputStream.readByte();
                    channelStatus.byteValue2 = dataInputStream.readByte();
                    channelStatus.shortValue = dataInputStream.readShort();
                    channelStatus.text1 = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    channelStatus.text2 = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    channelStatus.text3 = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    channelStatus.text4 = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    channelStatus.text5 = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    channelStatus.text6 = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    channelStatus.text7 = BinaryCodec.readLengthPrefixedString(dataInputStream, parsed.isShortString);
                    parsed.status = channelStatus;
                }
                channelInfo = parsed;
            }
        } catch (Exception e) {
            // Failures are printed and swallowed, so the caller only ever sees null.
            e.printStackTrace();
        }
        return channelInfo;
    }

    /**
     * Reports the stored type byte rather than a constant, so an instance built without fromBytes
     * reports 0.
     */
    @Override // com.brabetix.binary.Response
    public final byte getType() {
        return this.packetType;
    }
}
