/*
 * Decodes a message of type 11 into header values and a list of ProductLeg rows. Bits 0, 1 and 2
 * of the flag byte set flagD, flagC and flagB, which go respectively to the string and leg-count
 * reads, to every compact int, and to every compact long. The variant byte adds an extraMode byte
 * for variants 1 and 2 and a trailing hasExtra boolean for variant 2 only.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.List;

public final class ProductSpec implements Response {

	public byte type;
	public boolean flagB;
	public boolean flagC;
	public boolean flagD;
	public byte variant;
	public String name;
	public long openValue;
	public long closeValue;
	public byte kind;
	public byte mode;
	public int tickCount;
	public final List<ProductLeg> legs = new ArrayList<ProductLeg>();
	public byte extraMode;
	public int rate;
	public boolean hasExtra;

	public static ProductSpec parse(byte[] data) {
		ProductSpec endpoint = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);

			ProductSpec d = new ProductSpec();
			dis.readShort();
			d.type = dis.readByte();
			if (d.type == 11) {
				int flag = dis.readByte();
				d.flagD = (flag & 1) > 0;
				d.flagC = (flag & 2) > 0;
				d.flagB = (flag & 4) > 0;
				d.name = BinaryCodec.readLengthPrefixedString(dis, d.flagD);
				d.variant = dis.readByte();
				if (d.variant == 1 || d.variant == 2) {
					d.extraMode = dis.readByte();
				}
				d.rate = BinaryCodec.readCompactInt(dis, d.flagC);
				d.openValue = BinaryCodec.readCompactLong(dis, d.flagB);
				d.closeValue = BinaryCodec.readCompactLong(dis, d.flagB);
				d.kind = dis.readByte();
				d.mode = dis.readByte();

				d.tickCount = BinaryCodec.readCompactInt(dis, d.flagC);

				// Unlike the plain two-byte count in the other list parsers, the leg count goes
				// through readCompactShort with flagD, so it shares the flag used for the name
				// string.
				int legCount = BinaryCodec.readCompactShort(dis, d.flagD);
				for (int i = 0; i < legCount; i++) {
					ProductLeg leg = new ProductLeg();
					leg.index = BinaryCodec.readCompactInt(dis, d.flagC);
					leg.openValue = BinaryCodec.readCompactLong(dis, d.flagB);
					leg.highValue = BinaryCodec.readCompactLong(dis, d.flagB);
					leg.lowValue = BinaryCodec.readCompactLong(dis, d.flagB);
					// volume is a plain two-byte short whatever the flags are, widened to int with
					// its sign, so 0xFFFF reads as -1.
					leg.volume = dis.readShort();
					leg.openInterest = BinaryCodec.readCompactInt(dis, d.flagC);
					leg.settleCount = BinaryCodec.readCompactInt(dis, d.flagC);
					d.legs.add(leg);
				}

				if (d.variant == 2) {
					d.hasExtra = dis.readBoolean();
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
