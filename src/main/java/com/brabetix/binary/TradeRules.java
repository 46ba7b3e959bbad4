/*
 * Decodes a message of type 24 into one record of strings, counts and flags. Bits 0, 1 and 2 of
 * the flag byte set hasName, isPriced and hasMargin; hasName goes to every length-prefixed string
 * read, isPriced to every compact int and hasMargin to both compact longs. side, account and
 * status are read with BinaryCodec.readString and fixed arguments 8, 1 and 1 instead of a flag.
 * Reads follow the parse body, not the declaration order, so orderDate and channel come before
 * side.
 */
package com.brabetix.binary;

import com.brabetix.io.BinaryCodec;
import java.io.ByteArrayInputStream;
import java.io.DataInputStream;

public final class TradeRules implements Response {
	public byte type;
	public boolean hasName;
	public boolean isPriced;
	public boolean hasMargin;
	public byte decimals;
	public long orderId;
	public String symbol;
	public String account;
	public String channel;
	public String orderDate;
	public String statusText;
	public String side;
	public String status;
	public int price;
	public String priceType;
	public int volume;
	public int matchedVolume;
	public int minVolume;
	public int priceDecimals;
	public String orderNo;
	public String orderTime;
	public boolean isAmend;
	public boolean isDayOrder;
	public boolean validUntilFlag;
	public boolean remarkFlag;
	public boolean updatedByFlag;
	public boolean noteFlag;
	public boolean extraFlag;
	public boolean ruleH;
	public boolean enabledFlag;
	public String expiry;
	public long sequenceNo;

	/**
	 * Eight width entries, one per result read below, where packed is indexed 0 to 7.
	 */
	private static final int[] defaultFlags = { 1, 1, 1, 1, 1, 1, 1, 1 };

	/**
	 * Returns null unless the type byte is 24, or if any read runs past the array; sequenceNo is
	 * the last field read before the object is returned.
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
				d.hasName = (flag & 1) > 0;
				d.isPriced = (flag & 2) > 0;
				d.hasMargin = (flag & 4) > 0;
				// decimals is read here but passed to no later read in this method.
				d.decimals = dis.readByte();
				d.orderId = BinaryCodec.readCompactLong(dis, d.hasMargin);
				d.symbol = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.orderDate = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.channel = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.side = BinaryCodec.readString(dis, 8);
				d.statusText = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.account = BinaryCodec.readString(dis, 1);
				d.status = BinaryCodec.readString(dis, 1);
				d.price = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.priceType = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.volume = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.matchedVolume = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.minVolume = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.priceDecimals = BinaryCodec.readCompactInt(dis, d.isPriced);
				d.orderNo = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.orderTime = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				// One byte becomes eight entries through the width table of eight 1s. Each entry
				// is compared with 1 to set isAmend through ruleH in order.
				byte[] packed = BinaryCodec.splitBits(dis.readByte(), defaultFlags);
				d.isAmend = packed[0] == 1;
				d.isDayOrder = packed[1] == 1;
				d.validUntilFlag = packed[2] == 1;
				d.remarkFlag = packed[3] == 1;
				d.updatedByFlag = packed[4] == 1;
				d.noteFlag = packed[5] == 1;
				d.extraFlag = packed[6] == 1;
				d.ruleH = packed[7] == 1;
				// enabledFlag takes a whole byte of its own after the packed byte and is true for
				// any nonzero value.
				d.enabledFlag = dis.readBoolean();
				d.expiry = BinaryCodec.readLengthPrefixedString(dis, d.hasName);
				d.sequenceNo = BinaryCodec.readCompactLong(dis, d.hasMargin);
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
