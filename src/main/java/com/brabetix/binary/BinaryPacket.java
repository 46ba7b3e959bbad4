/*
 * Decodes one version-2 packet from a byte array into public fields. It reads a header with
 * encoding flags, symbol and mode, then up to four optional sections chosen by a flag byte. The
 * compact flags and mode are set first because every later read consults them. SymbolInfo.read and
 * PriceBlock.parse get the stream and the half-built packet for the same reason.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class BinaryPacket  implements Response {
    
    public byte version;
    
    public boolean compactLongs;
    public boolean compactInts;
    public boolean compactStrings;
    
    public String symbol;
    public byte mode;
    public byte modeZeroValue;
    public byte modeOneValue;
    public byte hasTrailer;
    
    public SymbolInfo priceSection;
    public TradeStats quoteSection;
    public PriceBlock orderSection;
    public PriceSnapshot tradeSection;
    
    /**
     * The packet is assigned to result only after all reads succeed. A short buffer's
     * EOFException, a null buffer or any other exception is printed and gives null, never a
     * partial packet.
     */
    public static BinaryPacket parse(final byte[] buffer) {
        BinaryPacket result = null;
        
        try {
            final ByteArrayInputStream b = new ByteArrayInputStream(buffer);
            final DataInputStream d = new DataInputStream(b);
            
            final BinaryPacket p = new BinaryPacket();
            
            // packet length, not used
            d.readShort();
            p.version = d.readByte();
            
            // Any other version leaves result null.
            if (p.version == 2) {
                // Bit 0 selects compact strings, bit 1 compact ints and bit 2 compact longs; flags
                // 0x05, for example, sets compactStrings and compactLongs only.
                final byte flags = d.readByte();
                p.compactStrings = (flags & 1) > 0;
                p.compactInts = (flags & 2) > 0;
                p.compactLongs = (flags & 4) > 0;
                p.symbol = BinaryCodec.readLengthPrefixedString(d, p.compactStrings);
                p.mode = d.readByte();
                // Mode 0 carries one more byte and modes 1 and 2 carry two; other modes carry
                // none, leaving these fields 0.
                if (p.mode == 0) {
                    p.modeZeroValue = d.readByte();
                }
                else if (p.mode == 1 || p.mode == 2) {
                    p.modeOneValue = d.readByte();
                    p.hasTrailer = d.readByte();
                }

                // Bits 3 to 0 flag the price, quote, order and trade sections, which are always
                // read in that order; 0x0A means price and order.
                final byte sectionFlags = d.readByte();
                final boolean hasPriceSection = (sectionFlags & 8) > 0;
                final boolean hasQuoteSection = (sectionFlags & 4) > 0;
                final boolean hasOrderSection = (sectionFlags & 2) > 0;
                final boolean hasTradeSection = (sectionFlags & 1) > 0;
                if (hasPriceSection)
                    p.priceSection = SymbolInfo.read(d, p);
                if (hasQuoteSection) {
                    final TradeStats quoteSection = new TradeStats();
                    quoteSection.index = BinaryCodec.readCompactInt(d, p.compactInts);
                    quoteSection.tradeCount = BinaryCodec.readCompactInt(d, p.compactInts);
                    quoteSection.statFlags = BinaryCodec.readCompactInt(d, p.compactInts);
                    quoteSection.amount = BinaryCodec.readCompactLong(d, p.compactLongs);
                    // Mode 0 reads statName and total, modes 1 and 2 read statName, rank, weight
                    // and level, and mode 3 reads only total.
                    if (p.mode == 0 || p.mode == 1 || p.mode == 2)
                        quoteSection.statName = BinaryCodec.readLengthPrefixedString(d, p.compactStrings);
                    if (p.mode == 0 || p.mode == 3)
                        quoteSection.total = BinaryCodec.readCompactLong(d, p.compactLongs);
                    if (p.mode == 1 || p.mode == 2) {
                        quoteSection.rank = BinaryCodec.readCompactInt(d, p.compactInts);
                        quoteSection.weight = BinaryCodec.readCompactInt(d, p.compactInts);
                        quoteSection.level = BinaryCodec.readCompactInt(d, p.compactInts);
                    }
                    
                    p.quoteSection = quoteSection;
                }
                if (hasOrderSection)
                    p.orderSection = PriceBlock.parse(d, p);
                if (hasTradeSection) {
                    final PriceSnapshot trade = new PriceSnapshot();
                    
                    // In mode 3 no trade bytes are read and the snapshot stays zero.
                    if (p.mode == 0 || p.mode == 1 || p.mode == 2) {
                        trade.bidPrice = BinaryCodec.readCompactInt(d, p.compactInts);
                        trade.askPrice = BinaryCodec.readCompactInt(d, p.compactInts);
                        trade.bidVolume = BinaryCodec.readCompactInt(d, p.compactInts);
                        trade.askVolume = BinaryCodec.readCompactInt(d, p.compactInts);
                    }
                    if (p.mode == 1 || p.mode == 2)
                        trade.totalVolumeCount = BinaryCodec.readCompactInt(d, p.compactInts);
                    
                    p.tradeSection = trade;
                }
                result = p;
            }
        }
        catch (Exception err) {
            err.printStackTrace();
        }
        
        return result;
    }
    
    /**
     * A packet from parse always reports 2 here.
     */
    @Override
    public byte getType() {
        return version;
    }
    
}
