package com.brabetix.binary;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;

import org.junit.Test;

public class FrameParseTest {

    /** A type-4 ticker frame: compact prices, a one-byte count, compact volumes. */
    private static byte[] tickerFrame(int type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.writeShort(0);
        out.writeByte(type);
        out.writeByte(0);            // one-byte lengths, compact ints
        out.writeByte(5);            // service
        out.writeByte(0x21);         // price digit 2, compact flag
        out.writeByte(3);
        out.writeBytes("PTT");
        out.writeShort(3400);        // prior close
        out.writeShort(3425);        // last
        out.writeInt(77);            // sequence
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
}
