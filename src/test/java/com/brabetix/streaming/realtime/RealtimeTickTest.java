/*
 * Builds type-4 frames byte by byte and checks that RealtimeTick.parse turns each volume in a
 * frame into its own tick, sharing the frame's symbol, side, price and change. Equity frames
 * (service 0) are priced with two decimals; a derivative frame (service 1) carries its own
 * decimals byte.
 */
package com.brabetix.streaming.realtime;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.brabetix.binary.ResponseInfo;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Market ticker: a type-4 frame becomes one tick per deal volume, priced by the market's decimals. */
@RunWith(RobolectricTestRunner.class)
public class RealtimeTickTest {

    /** Type 4 frame with one-byte lengths and compact (short) numbers, as the push channel sends it. */
    private static byte[] frame(int service, int sideAndDigits, int decimals, String symbol,
            int price, int change, int... volumes) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0);
        out.writeByte(4);
        out.writeByte(0);
        out.writeByte(service);
        out.writeByte(sideAndDigits);
        // Only service 1 frames hold a decimals byte, so an equity frame is one byte shorter
        // before the symbol.
        if (service == 1) out.writeByte(decimals);
        // The length goes in one byte, so a symbol longer than 255 characters would not fit.
        out.writeByte(symbol.length());
        out.writeBytes(symbol);
        out.writeShort(price);
        out.writeShort(change);
        out.writeInt(9);
        // A count byte followed by one short per volume; a frame with no volumes writes just a
        // zero count.
        out.writeByte(volumes.length);
        for (int v : volumes) out.writeShort(v);
        return bytes.toByteArray();
    }

    @Test
    public void equityDealsBecomeBuyTicksWithTwoDecimals() throws IOException {
        // Equity always uses 2 decimals, whatever the frame's digit says.
        RealtimeTick[] ticks = RealtimeTick.parse(ResponseInfo.fromBytes(frame(0, 0x03, 0, "PTT", 3425, 25, 100, 300)));
        assertEquals(2, ticks.length);
        assertEquals("PTT", ticks[0].symbol);
        assertTrue(ticks[0].isBuy);
        // 3425 read with two decimals is 34.25, and the change 25 is 0.25.
        assertEquals(34.25, ticks[0].price, 1e-9);
        assertEquals(0.25, ticks[0].change, 1e-9);
        assertEquals(100, ticks[0].volume);
        assertEquals(300, ticks[1].volume);
        assertEquals(2, ticks[1].decimals);
    }

    @Test
    public void derivativeDealUsesItsOwnDecimalsAndSellSide() throws IOException {
        // 9105 and -15 read with one decimal are 910.5 and -1.5; with the side byte 0x10 the tick
        // is a sell.
        RealtimeTick[] ticks = RealtimeTick.parse(ResponseInfo.fromBytes(frame(1, 0x10, 1, "S50H27", 9105, -15, 7)));
        assertEquals(1, ticks.length);
        assertFalse(ticks[0].isBuy);
        assertEquals(910.5, ticks[0].price, 1e-9);
        assertEquals(-1.5, ticks[0].change, 1e-9);
        assertEquals(1, ticks[0].decimals);
    }
}
