/*
 * Decodes a message of type 6 into one record. Bit 0 of the flag byte (isFixed) is passed to every
 * length-prefixed string read and bit 1 (hasDetail) to every compact int read, while the time is
 * three raw bytes. Two packed bytes are split by BinaryCodec.splitBits using width tables. The
 * read order below must match the sender exactly, since one shifted read misaligns every later
 * field.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class SessionRules implements Response {
	public byte type;
	public boolean isFixed;
	public boolean hasDetail;
	public int orderNo;
	public String account;
	public String symbol;
	public byte hour;
	public byte minute;
	public byte second;
	public String orderStatusText;
	public String remark;
	public int price;
	public byte side;
	public byte priceType;
	public int volume;
	public int matchedVolume;
	public int cancelledVolume;
	public int remainingVolume;
	public boolean isAmend;
	public boolean expiryFlag;
	public boolean extraFlag;
	public boolean allowCross;
	public String rejectReason;
	public int refOrderNo;
	public int extOrderNo;

	/**
	 * Width tables handed to splitBits; the code reads entries 0 and 1 of the first result and 0
	 * to 3 of the second, matching these table lengths.
	 */
	private static final int[] LENGTHS_PAIR = { 4, 4 };
	private static final int[] FLAGS_QUAD = { 1, 1, 1, 1 };

	/**
	 * Returns null for any type other than 6 or when a read runs past the end of the array;
	 * endpoint is set only after extOrderNo is read.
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
				d.isFixed = (flag & 1) > 0;
				d.hasDetail = (flag & 2) > 0;
				// orderNo, refOrderNo and extOrderNo are plain 4-byte ints whatever the flag is.
				d.orderNo = dis.readInt();
				d.account = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.symbol = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.hour = dis.readByte();
				d.minute = dis.readByte();
				d.second = dis.readByte();
				d.orderStatusText = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.remark = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.price = BinaryCodec.readCompactInt(dis, d.hasDetail);
				// One byte yields side and priceType using the widths in LENGTHS_PAIR.
				byte[] pair = BinaryCodec.splitBits(dis.readByte(), LENGTHS_PAIR);
				d.side = pair[0];
				d.priceType = pair[1];
				d.volume = BinaryCodec.readCompactInt(dis, d.hasDetail);
				d.matchedVolume = BinaryCodec.readCompactInt(dis, d.hasDetail);
				// The lists show cancelledVolume as the balance (open remainder) and remainingVolume
				// as the cancelled volume, as they do fields 8 and 9 of a pulled order row.
				d.cancelledVolume = BinaryCodec.readCompactInt(dis, d.hasDetail);
				d.remainingVolume = BinaryCodec.readCompactInt(dis, d.hasDetail);
				// Each of the four results is tested against exactly 1, so any other value yields
				// false.
				byte[] flags = BinaryCodec.splitBits(dis.readByte(), FLAGS_QUAD);
				d.isAmend = flags[0] == 1;
				d.expiryFlag = flags[1] == 1;
				d.extraFlag = flags[2] == 1;
				d.allowCross = flags[3] == 1;
				d.rejectReason = BinaryCodec.readLengthPrefixedString(dis, d.isFixed);
				d.refOrderNo = dis.readInt();
				d.extOrderNo = dis.readInt();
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
