/*
 * Unit tests that build binary frames byte by byte with DataOutputStream and check what the
 * parsers read back from them. ServiceInfo.fromBytes is tested on ticker frames,
 * StreamingMessageParser.parseMessage on quote, watch, index summary and chart frames,
 * MarketDepth.fromQuote on a parsed quote, and splitMessages on a pull body that holds two frames.
 * Every frame starts with a 2-byte length, a type byte and a flags byte. The Frame helper fills in
 * the length in done(), while tickerFrame leaves it at zero. The frame type decides which result
 * class parseMessage returns, so each test casts to that class.
 */
package com.brabetix.binary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.List;

import org.junit.Test;

public class FrameParseTest {

    /** A type-4 ticker frame: compact prices, a one-byte count, compact volumes. */
    private static byte[] tickerFrame(int type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        // The length prefix stays zero here, and the test shows that fromBytes still parses the
        // frame.
        out.writeShort(0);
        // Only this byte differs between the two ticker tests: type 4 parses, and type 9 makes
        // fromBytes return null.
        out.writeByte(type);
        out.writeByte(0);            // one-byte lengths, compact ints
        out.writeByte(5);            // service
        out.writeByte(0x21);         // price digit 2, compact flag
        // The symbol is written as a one-byte count (3) followed by that many ASCII bytes.
        out.writeByte(3);
        out.writeBytes("PTT");
        out.writeShort(3400);        // prior close
        out.writeShort(3425);        // last
        out.writeInt(77);            // sequence
        // This is the count of volume shorts that follow; the two volumes, 100 and 250, sum to the
        // 350 the test expects as totalVolume.
        out.writeByte(2);
        out.writeShort(100);
        out.writeShort(250);
        return bytes.toByteArray();
    }

    @Test
    public void tickerFrameGivesSymbolPricesAndVolumes() throws IOException {
        ServiceInfo info = ServiceInfo.fromBytes(tickerFrame(4));
        assertEquals("PTT", info.symbol);
        assertEquals(5, info.serviceType);
        assertEquals(3400, info.prevClose);
        assertEquals(3425, info.last);
        assertEquals(77, info.sequence);
        assertArrayEquals(new int[] {100, 250}, info.priceList);
        assertEquals(350, info.totalVolume);
    }

    @Test
    public void otherFrameTypeGivesNull() throws IOException {
        assertNull(ServiceInfo.fromBytes(tickerFrame(9)));
    }

    /** Builds one frame; done() writes the real length prefix, as the server sends it. */
    private static final class Frame {
        final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        final DataOutputStream out = new DataOutputStream(bytes);

        /**
         * The constructor writes a zero placeholder for the length, then the type and flags;
         * done() later overwrites the placeholder.
         */
        Frame(int type, int flags) throws IOException {
            out.writeShort(0);
            out.writeByte(type);
            out.writeByte(flags);
        }

        /**
         * Each value is written as its low 8 bits, and the builder returns itself so that calls
         * chain in wire order.
         */
        Frame b(int... values) throws IOException {
            for (int v : values) out.writeByte(v);
            return this;
        }

        Frame s(int... values) throws IOException {
            for (int v : values) out.writeShort(v);
            return this;
        }

        Frame i(int... values) throws IOException {
            for (int v : values) out.writeInt(v);
            return this;
        }

        /**
         * This writes a one-byte length and then the low byte of each char, so it suits only
         * single-byte text of up to 255 chars.
         */
        Frame text(String value) throws IOException {
            out.writeByte(value.length());
            out.writeBytes(value);
            return this;
        }

        byte[] done() {
            byte[] frame = bytes.toByteArray();
            // The length counts the bytes after the 2-byte prefix and is stored high byte first.
            // For example, a 40-byte array gets 0 and 38.
            frame[0] = (byte) ((frame.length - 2) >> 8);
            frame[1] = (byte) (frame.length - 2);
            return frame;
        }
    }

    /** A type-1 quote (Quote and Bids screens), mode 0, with price, status and depth blocks. */
    private static byte[] quoteFrame() throws IOException {
        // The depth part is ten shorts and then ten ints. The parser maps them to
        // counters.intA..intJ and longA..longJ, so the first short is 3425, the sixth is 3450, and
        // the last int is 550.
        return new Frame(1, 0).text("PTT").b(0, 0).b(0x20 | 0x04 | 0x02)
                .s(3400, 3350, 3450, 4400, 2400)          // price block A..E
                .s(3425, 25, 73).i(12000)                 // status: last, two values, volume
                .s(0).text("").b(0, 0).i(0).s(0, 0)       // status, mode-0 tail
                .b(0x21)                                  // bid type 1, ask type 2
                .s(3425, 3400, 3375, 3350, 3325, 3450, 3475, 3500, 3525, 3550)
                .i(100, 200, 300, 400, 500, 150, 250, 350, 450, 550)
                .done();
    }

    @Test
    public void quoteFrameFillsBlocksAndDepth() throws IOException {
        // A type-1 frame comes back as a DataRecord.
        DataRecord quote = (DataRecord) StreamingMessageParser.parseMessage(quoteFrame());
        assertEquals("PTT", quote.text);
        // The five price-block shorts land in valueA..valueE in order, so A is 3400, D is 4400 and
        // E is 2400.
        assertEquals(3400, quote.priceBlock.valueA);
        assertEquals(4400, quote.priceBlock.valueD);
        assertEquals(2400, quote.priceBlock.valueE);
        assertEquals(3425, quote.statusBlock.intA);
        // longA reads the int volume 12000 that follows the three status shorts.
        assertEquals(12000, quote.statusBlock.longA);
        assertEquals(3425, quote.counters.intA);
        assertEquals(3450, quote.counters.intF);
        assertEquals(550, quote.counters.longJ);

        // Besides building the depth, fromQuote stores price-block values D and E in static
        // fields. That state is shared across tests and is checked just below.
        MarketDepth depth = MarketDepth.fromQuote(quote);
        assertEquals("PTT", depth.symbol);
        assertEquals(3400, depth.ceilingQtyOut);      // prior price is the mode-0 reference
        assertEquals(12000, depth.totalVolumeOut);
        assertEquals(4400, MarketDepth.lastCeilingPrice);
        assertEquals(2400, MarketDepth.lastFloorPrice);
    }

    @Test
    public void watchFrameGivesQuoteAndBestPrices() throws IOException {
        // A type-2 frame carries a quote section and best bid/ask, but no price section, which is
        // why priceSection stays null.
        byte[] frame = new Frame(2, 0).text("AOT").b(0, 7).b(0x04 | 0x01)
                .s(6950, 12, 3).i(500000).text("SET").i(42)   // quote section
                .s(6925, 6950, 1000, 2000)                    // best bid/ask
                .done();
        BinaryPacket packet = (BinaryPacket) StreamingMessageParser.parseMessage(frame);
        assertEquals("AOT", packet.symbol);
        // index reads the first quote short (6950), and amount reads the int 500000.
        assertEquals(6950, packet.quoteSection.index);
        assertEquals(500000, packet.quoteSection.amount);
        assertEquals("SET", packet.quoteSection.statName);
        assertEquals(42, packet.quoteSection.total);
        assertEquals(6925, packet.tradeSection.bidPrice);
        assertEquals(2000, packet.tradeSection.askVolume);
        assertNull(packet.priceSection);
    }

    @Test
    public void indexSummaryFrameGivesStatus() throws IOException {
        // The values 1 to 12 are numbered by position. This lets the assertions show that
        // intValue9 reads the ninth int and shortValue reads the short 12, while text7 reads the
        // seventh string.
        byte[] frame = new Frame(5, 0).b(1)
                .i(1, 2, 3, 4, 5, 6, 7, 8, 9).b(10, 11).s(12)
                .text("a").text("b").text("c").text("d").text("e").text("f").text("OPEN")
                .done();
        ChannelInfo info = (ChannelInfo) StreamingMessageParser.parseMessage(frame);
        assertNull(info.detail);
        assertEquals(9, info.status.intValue9);
        assertEquals(12, info.status.shortValue);
        assertEquals("OPEN", info.status.text7);
    }

    @Test
    public void chartFrameGivesPoints() throws IOException {
        byte[] frame = new Frame(32, 0).text("PTT").b(3)
                .s(3400, 3425, 3450, 3375).i(0, 9000).b(2).s(25).b(10, 30, 0)
                .s(1).b(0, 9, 5).s(3410).i(700).b(1, 0)
                .done();
        IntradayChart chart = (IntradayChart) StreamingMessageParser.parseMessage(frame);
        assertEquals(3425, chart.last);
        // The short 1 announces a single chart point.
        assertEquals(1, chart.valueCount);
        IntradayChartData point = chart.valueList.get(0);
        // The point's bytes 9 and 5 come back as "09:05", padded to two digits each, and the hour
        // alone comes back as labelStr.
        assertEquals("09:05", point.dateStr);
        assertEquals("09", point.labelStr);
        assertEquals(3410, point.price);
        assertEquals(700, point.volume);
    }

    @Test
    public void pullBodySplitsIntoWholeFrames() throws IOException {
        byte[] quote = quoteFrame();
        // The body is two quote frames plus one trailing zero byte. For an N-byte frame that gives
        // 2N + 1 bytes.
        byte[] body = new byte[quote.length * 2 + 1];
        System.arraycopy(quote, 0, body, 0, quote.length);
        System.arraycopy(quote, 0, body, quote.length, quote.length);
        List<byte[]> frames = StreamingMessageParser.splitMessages(body);
        // The leftover byte is too short to form a frame and yields no entry.
        assertEquals(2, frames.size());
        // Each piece keeps its length prefix and equals the original frame, so it can go straight
        // to parseMessage.
        assertArrayEquals(quote, frames.get(1));
        assertTrue(StreamingMessageParser.parseMessage(frames.get(1)) instanceof DataRecord);
    }
}
