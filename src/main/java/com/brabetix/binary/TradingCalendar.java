/*
 * Decodes a message of type 21 into a title, a phase, a mode and a list of SettlementDate rows.
 * Bits 0, 1 and 2 of the flag byte go to the title, compact int and compact long reads, as in the
 * other list parsers. Every row carries a date, codes, times and sessionMask; phase and bit 0 of
 * mode choose which extra fields follow, so fields not read keep their zero defaults.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public final class TradingCalendar implements Response {
	public byte type;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public String title;
	public byte mode;
	public byte phase;
	public final List<SettlementDate> sessions = new ArrayList<SettlementDate>();

	public static TradingCalendar parse(byte[] data) {
		TradingCalendar endpoint = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);

			TradingCalendar d = new TradingCalendar();
			dis.readShort();
			d.type = dis.readByte();
			if (d.type == 21) {
				int size;
				int flag = dis.readByte();
				d.flagD = (flag & 1) > 0;
				d.flagC = (flag & 2) > 0;
				d.flagB = (flag & 4) > 0;
				d.title = BinaryCodec.readLengthPrefixedString(dis, d.flagD);
				// phase is read before mode, the reverse of their declaration order.
				d.phase = dis.readByte();
				d.mode = dis.readByte();
				size = dis.readShort();
				for (int i = 0; i < size; i++) {
					SettlementDate h = new SettlementDate();
					h.month = dis.readByte();
					h.day = dis.readByte();
					h.year = dis.readShort();
					h.startCode = BinaryCodec.readCompactInt(dis, d.flagC);
					h.endCode = BinaryCodec.readCompactInt(dis, d.flagC);
					h.refCode = BinaryCodec.readCompactInt(dis, d.flagC);
					h.dayCount = dis.readShort();
					h.openTime = BinaryCodec.readCompactInt(dis, d.flagC);
					h.closeTime = BinaryCodec.readCompactInt(dis, d.flagC);
					h.sessionMask = BinaryCodec.readCompactLong(dis, d.flagB);
					if (d.phase == 0) {
						h.stepCount = BinaryCodec.readCompactInt(dis, d.flagC);
					}
					// With mode bit 0 set, phase 0 or 3 adds tick bounds and limits, phase 1 or 2
					// adds rates and counts, and any other phase adds nothing; e.g. mode 3 with
					// phase 0 reads stepCount, then minimumTick to limitDown, leaving openRate to
					// lotSize at zero.
					if ((d.mode & 1) == 1) {
						if (d.phase == 0 || d.phase == 3) {
							h.minimumTick = BinaryCodec.readCompactLong(dis, d.flagB);
							h.maximumTick = BinaryCodec.readCompactLong(dis, d.flagB);
							// limitUp and limitDown are plain shorts whatever the flags are.
							h.limitUp = dis.readShort();
							h.limitDown = dis.readShort();
						} else if (d.phase == 1 || d.phase == 2) {
							h.openRate = BinaryCodec.readCompactInt(dis, d.flagC);
							h.closeRate = BinaryCodec.readCompactInt(dis, d.flagC);
							h.tradeCount = BinaryCodec.readCompactLong(dis, d.flagB);
							h.lotSize = BinaryCodec.readCompactLong(dis, d.flagB);
						}
					}
					d.sessions.add(h);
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
