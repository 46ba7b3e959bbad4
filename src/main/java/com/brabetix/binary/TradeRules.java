package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class TradeRules implements Response {
	public byte type;
	public boolean hasName;
	public boolean isPriced;
	public boolean hasMargin;
	public byte variant;
	public long tickSize;
	public String symbol;
	public String exchange;
	public String currency;
	public String precision;
	public String label;
	public String multiplier;
	public String divisor;
	public int unitCount;
	public String unitName;
	public int stepA;
	public int stepB;
	public int stepC;
	public int stepD;
	public String groupA;
	public String groupB;
	public boolean ruleA;
	public boolean ruleB;
	public boolean ruleC;
	public boolean ruleD;
	public boolean ruleE;
	public boolean ruleF;
	public boolean ruleG;
	public boolean ruleH;
	public boolean enabledFlag;
	public String note;
	public long expiry;

	/**
	 * Eight widths of 1, matching the eight rule booleans read from one byte.
	 */
	private static final int[] defaultFlags = { 1, 1, 1, 1, 1, 1, 1, 1 };

	/**
	 * Parses a type-24 message; returns null on another type or any read failure. The read order
	 * is the wire order.
	 */
	public static TradeRules parse(byte[] data) {
		TradeRules endpoint = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);

			TradeRules d = new TradeRules();
			dis.readShort();
			d.type = dis.readByte();
			if (d.type == 24) {
				int flag = dis.readByte();
				// Bit 0 steers the length-prefixed strings, bit 1 the compact ints, and bit 2 the
				// compact longs.
				d.hasName = (flag & 1) > 0;
				d.isPriced = (flag & 2) > 0;
				d.hasMargin = (flag & 4) > 0;
				d.variant = dis.readByte();
				d.tickSize = BinaryCodec.readCompactLong(dis, d.hasMargin);
				d.symbol = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.exchange = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.currency = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				// These are fixed-width string reads with the count shown. No flag affects them.
				d.precision = BinaryCodec.readString(dis, 8);
				d.label = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.multiplier = BinaryCodec.readString(dis, 1);
				d.divisor = BinaryCodec.readString(dis, 1);
				d.unitCount = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.unitName = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.stepA = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.stepB = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.stepC = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.stepD = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.groupA = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.groupB = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				// One byte becomes eight entries through the width table of eight 1s. Each entry
				// is compared with 1 to set ruleA through ruleH in order.
				byte[] packed = BinaryCodec.splitBits(dis.readByte(), defaultFlags);
				d.ruleA = packed[0] == 1;
				d.ruleB = packed[1] == 1;
				d.ruleC = packed[2] == 1;
				d.ruleD = packed[3] == 1;
				d.ruleE = packed[4] == 1;
				d.ruleF = packed[5] == 1;
				d.ruleG = packed[6] == 1;
				d.ruleH = packed[7] == 1;
				d.enabledFlag = dis.readBoolean();
				d.note = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.expiry = BinaryCodec.readCompactLong(dis, d.hasMargin);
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
