package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class SessionRules implements Response {
	public byte type;
	public boolean isFixed;
	public boolean hasDetail;
	public int maxLength;
	public String sessionName;
	public String code;
	public byte tradeMode;
	public byte phase;
	public byte status;
	public String marketId;
	public String marketName;
	public int timeout;
	public byte kindA;
	public byte kindB;
	public int windowStart;
	public int windowEnd;
	public int lotMin;
	public int lotMax;
	public boolean allowCancel;
	public boolean allowAmend;
	public boolean allowShort;
	public boolean allowCross;
	public String remark;
	public int dayStart;
	public int dayEnd;

	private static final int[] LENGTHS_PAIR = { 4, 4 };
	private static final int[] FLAGS_QUAD = { 1, 1, 1, 1 };

	/**
	 * Parses a type-6 message; returns null on another type or any read failure. Reads follow wire
	 * order.
	 */
	public static SessionRules parse(byte[] data) {
		SessionRules endpoint = null;
		try {
			ByteArrayInputStream bais = new ByteArrayInputStream(data);
			DataInputStream dis = new DataInputStream(bais);

			SessionRules d = new SessionRules();
			dis.readShort();
			d.type = dis.readByte();
			if (d.type == 6) {
				int flag = dis.readByte();
				// Only bits 0 and 1 are used. Bit 0 steers strings and bit 1 the compact ints.
				d.isFixed = (flag & 1) > 0;
				d.hasDetail = (flag & 2) > 0;
				// maxLength, dayStart and dayEnd are plain 4-byte ints whatever the flag is.
				d.maxLength = dis.readInt();
				d.sessionName = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.code = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.tradeMode = dis.readByte();
				d.phase = dis.readByte();
				d.status = dis.readByte();
				d.marketId = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.marketName = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.timeout = BinaryCodec.readCompactInt(dis, d.hasDetail);
				// One byte yields kindA and kindB using the widths in LENGTHS_PAIR.
				byte[] pair = BinaryCodec.splitBits(dis.readByte(), LENGTHS_PAIR);
				d.kindA = pair[0];
				d.kindB = pair[1];
				d.windowStart = BinaryCodec.readCompactInt(dis, d.hasDetail);
				d.windowEnd = BinaryCodec.readCompactInt(dis, d.hasDetail);
				d.lotMin = BinaryCodec.readCompactInt(dis, d.hasDetail);
				d.lotMax = BinaryCodec.readCompactInt(dis, d.hasDetail);
				// One byte yields the four permission flags. Each is true only when its entry
				// equals 1.
				byte[] flags = BinaryCodec.splitBits(dis.readByte(), FLAGS_QUAD);
				d.allowCancel = flags[0] == 1;
				d.allowAmend = flags[1] == 1;
				d.allowShort = flags[2] == 1;
				d.allowCross = flags[3] == 1;
				d.remark = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.dayStart = dis.readInt();
				d.dayEnd = dis.readInt();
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
