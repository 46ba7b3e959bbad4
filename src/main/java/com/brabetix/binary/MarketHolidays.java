/*
 * Decodes a message of type 18 into a title, a mode, a count and a list of HolidayEntry rows.
 * Three bits of one flag byte pick how later fields are read: bit 0 governs the title string, bit
 * 1 every compact int and bit 2 every compact long. The row count is a plain two-byte short ahead
 * of the rows.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public final class MarketHolidays implements Response {
	public byte type;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public String title;
	public byte mode;
	public int count;
	public final List<HolidayEntry> holidays = new ArrayList<HolidayEntry>();

	public static MarketHolidays parse(byte[] data) {
		MarketHolidays endpoint = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);

			MarketHolidays d = new MarketHolidays();
			dis.readShort();
			d.type = dis.readByte();
			if (d.type == 18) {
				int size;
				int flag = dis.readByte();
				d.flagD = (flag & 1) > 0;
				d.flagC = (flag & 2) > 0;
				d.flagB = (flag & 4) > 0;
				d.title = BinaryCodec.readLengthPrefixedString(dis, d.flagD);
				d.mode = dis.readByte();
				d.count = BinaryCodec.readCompactInt(dis, d.flagC);
				size = dis.readShort();
				// A negative size, from a short at or above 0x8000, runs no iterations and leaves
				// holidays empty; a size larger than the rows actually sent ends in EOFException
				// and a null result.
				for (int i = 0; i < size; i++) {
					HolidayEntry h = new HolidayEntry();
					h.month = dis.readByte();
					h.day = dis.readByte();
					h.year = dis.readShort();
					h.code = BinaryCodec.readCompactInt(dis, d.flagC);
					h.value = BinaryCodec.readCompactLong(dis, d.flagB);
					d.holidays.add(h);
				}
				endpoint = d;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		return endpoint;
	}

	@Override
	public final byte getType() {
		return type;
	}
}
