/*
 * Tests for the order push parsers: SessionRules.parse for an equity order push (type 6),
 * TradeRules.parse for a derivative push (type 24), and StreamingResponse.parse for a
 * pipe-separated order status row. The binary tests write fields into one shared stream in the
 * exact order each parser reads them. Each assertion then records which field receives which
 * written value.
 */
package com.brabetix.binary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

/** Order pushes that OrderFragment (and ClickFragment) apply to the order status lists. */
public class OrderPushParseTest {

    /**
     * JUnit builds a new instance for each test method, so each test starts with an empty stream.
     */
    private final ByteArrayOutputStream bytes = new ByteArrayOutputStream();
    private final DataOutputStream out = new DataOutputStream(bytes);

    /** Strings with a 2-byte length, as the wide-strings flag bit asks. */
    private void str(String s) throws IOException {
        // This writes a 2-byte length and then the low byte of each char, so only single-byte text
        // round-trips.
        out.writeShort(s.length());
        out.writeBytes(s);
    }

    @Test
    public void equityOrderPushGivesTheOrderFields() throws IOException {
        out.writeShort(0);
        out.writeByte(6);
        out.writeByte(3);
        out.writeInt(1001);
        str("-R");
        str("PTT");
        out.writeByte(9);
        out.writeByte(5);
        out.writeByte(3);
        str("Open");
        str("");
        out.writeInt(3550);
        // One byte packs two values: the low nibble 1 becomes side, and the high nibble 3 becomes
        // priceType (1 | 3 << 4 is 0x31).
        out.writeByte(1 | 3 << 4);
        out.writeInt(100);
        out.writeInt(40);
        out.writeInt(0);
        out.writeInt(60);
        out.writeByte(1);
        str("");
        // Of the two trailing ints, extOrderNo takes the second, 2002.
        out.writeInt(1001);
        out.writeInt(2002);

        SessionRules msg = SessionRules.parse(bytes.toByteArray());

        assertEquals(1001, msg.orderNo);
        assertEquals("-R", msg.account);
        assertEquals("PTT", msg.symbol);
        assertEquals(9, msg.hour);
        assertEquals("Open", msg.orderStatusText);
        assertEquals(3550, msg.price);
        assertEquals(1, msg.side);
        assertEquals(3, msg.priceType);
        assertEquals(40, msg.matchedVolume);
        assertEquals(60, msg.remainingVolume);
        assertTrue(msg.isAmend);
        assertFalse(msg.expiryFlag);
        assertEquals(2002, msg.extOrderNo);
    }

    @Test
    public void equityOrderStatusRowEndingInAnEmptyFieldIsListed() {
        // The row ends with "|", so its last field is empty. The test checks that the row is still
        // listed and that the field reads as "" in extra.
        String row = "1001|0011111|PTT|10:00|B|35.25|100|0|0|100|10:00(Open)||Y|16/12/2026|16/12/2026|0|-|10:00|1001|Day|Internet|";
        StreamingResponse reply = StreamingResponse.parse(("StreamingResponse~1~x^OrderStatus^T^^^" + row).getBytes()).get(0);
        assertEquals(1, reply.orderStatuses.size());
        assertEquals("PTT", reply.orderStatuses.get(0).symbol);
        assertEquals("", reply.orderStatuses.get(0).extra);
    }

    @Test
    public void derivativeOrderPushGivesTheOrderFields() throws IOException {
        out.writeShort(0);
        out.writeByte(24);
        out.writeByte(7);
        // The first byte after type and flags is read as decimals.
        out.writeByte(2);
        out.writeLong(77);
        str("S50H27");
        str("16/12/2026");
        str("16/12");
        // This field is written as 8 raw bytes with no length prefix, and it lands in side.
        out.writeBytes("10:15:00");
        str("Open");
        // These are two single raw bytes with no prefix, read into account and status.
        out.writeBytes("L");
        out.writeBytes("O");
        out.writeInt(90010);
        str("Limit");
        out.writeInt(2);
        out.writeInt(0);
        out.writeInt(1);
        out.writeInt(2);
        str("Day");
        str("10:15:00(Open)");
        out.writeByte(2);
        out.writeBoolean(true);
        str("0033333");
        // The trailing long is read as sequenceNo.
        out.writeLong(5);

        TradeRules msg = TradeRules.parse(bytes.toByteArray());

        assertEquals(2, msg.decimals);
        assertEquals(77L, msg.orderId);
        assertEquals("S50H27", msg.symbol);
        assertEquals("16/12/2026", msg.orderDate);
        assertEquals("16/12", msg.channel);
        assertEquals("10:15:00", msg.side);
        assertEquals("L", msg.account);
        assertEquals("O", msg.status);
        assertEquals(90010, msg.price);
        assertEquals(2, msg.volume);
        assertEquals("10:15:00(Open)", msg.orderTime);
        assertFalse(msg.isAmend);
        assertTrue(msg.isDayOrder);
        assertEquals("0033333", msg.expiry);
        assertEquals(5L, msg.sequenceNo);
    }
}
