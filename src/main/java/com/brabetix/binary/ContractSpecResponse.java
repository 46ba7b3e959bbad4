/*
 * Decodes a binary contract-specification reply: a header with a symbol and five ints, followed by
 * a counted list of SecurityDetail records. parse reads strictly in wire order from one
 * DataInputStream, so each field consumes the bytes right after the previous one, and moving any
 * read breaks all that follow. Two flag bits apply to the whole message: bit 0 goes to every
 * length-prefixed string read and bit 1 to every compact int read. Any exception, including
 * running out of bytes, is printed and makes the result null.
 */
package com.brabetix.binary;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

import com.brabetix.io.BinaryCodec;

public final class ContractSpecResponse implements Response {
    public byte type;
    public boolean hasLimits;
    public boolean compressed;
    public String symbol;
    public int tickSize;
    public int minPrice;
    public int maxPrice;
    public int multiplier;
    public int expiry;
    /**
     * Filled in wire order; stays empty when the count is zero or negative.
     */
    public final List<SecurityDetail> details = new ArrayList<>();

    // Returns null unless the message has type 25 and is read completely.
    public static ContractSpecResponse parse(byte[] data) {
        ContractSpecResponse result = null;

        try {
            ByteArrayInputStream byteStream = new ByteArrayInputStream(data);
            DataInputStream input = new DataInputStream(byteStream);
            ContractSpecResponse response = new ContractSpecResponse();
            input.readShort();
            response.type = input.readByte();
            if (response.type == 25) {
                byte flags = input.readByte();
                response.compressed = (flags & 1) > 0;
                // Bit 1 is passed as the mode to every readCompactInt call in the detail records;
                // a flags byte of 3 sets both this and compressed.
                response.hasLimits = (flags & 2) > 0;
                response.symbol = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                response.tickSize = input.readInt();
                response.minPrice = input.readInt();
                response.maxPrice = input.readInt();
                response.multiplier = input.readInt();
                response.expiry = input.readInt();
                // Signed 16-bit count, so at most 32767 details; a negative value skips the loop
                // entirely.
                short count = input.readShort();

                for (int index = 0; index < count; ++index) {
                    List<SecurityDetail> details = response.details;
                    SecurityDetail detail = new SecurityDetail();
                    detail.text = BinaryCodec.readLengthPrefixedString(input, response.compressed);
                    detail.flag = input.readBoolean();
                    detail.firstInt = input.readInt();
                    // Detail layout: string, boolean, int, three compact ints, two bytes, ten
                    // compact ints, then three plain ints.
                    detail.firstCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.secondCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.thirdCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.firstByte = input.readByte();
                    detail.secondByte = input.readByte();
                    detail.fourthCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.fifthCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.sixthCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.seventhCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.eighthCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.ninthCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.tenthCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.eleventhCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.twelfthCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.thirteenthCompact = BinaryCodec.readCompactInt(input, response.hasLimits);
                    detail.secondInt = input.readInt();
                    detail.thirdInt = input.readInt();
                    detail.fourthInt = input.readInt();
                    details.add(detail);
                }
                // Assigned only after the last detail is read, so a truncated list gives null
                // rather than a partial response.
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
