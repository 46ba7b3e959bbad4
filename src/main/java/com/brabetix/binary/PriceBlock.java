/*
 * Reads a packet's order section: in modes 0, 1 and 2 it splits one byte into two 4-bit values,
 * then reads two compact ints and two compact longs using the packet's encoding flags.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.DataInputStream;
import java.io.IOException;

public final class PriceBlock {
    
    public byte first, second;
    public int scaleA, scaleB;
    public long valueA, valueB;
    
    private static final int[] widths = { 4, 4 };
    
    public static PriceBlock parse(final DataInputStream d, final BinaryPacket p) throws IOException {        
        final PriceBlock block = new PriceBlock();
        // Any other mode consumes no bytes and returns an all-zero block.
        if (p.mode == 0 || p.mode == 1 || p.mode == 2) {
            final byte[] widthBuffer = BinaryCodec.splitBits(d.readByte(), widths);
            block.first = widthBuffer[0];
            block.second = widthBuffer[1];
            block.scaleA = BinaryCodec.readCompactInt(d, p.compactInts);
            block.scaleB = BinaryCodec.readCompactInt(d, p.compactInts);
            block.valueA = BinaryCodec.readCompactLong(d, p.compactLongs);
            block.valueB = BinaryCodec.readCompactLong(d, p.compactLongs);
        }
        
        return block;
    }
    
}
