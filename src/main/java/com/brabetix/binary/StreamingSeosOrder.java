/*
 * Decodes one pipe-separated order-status line into an order record for OrderStatus and
 * OrderStatusByOrderNo replies. parse reads 22 fields by position, maps the literal "null" to an
 * empty string, drops the numeric price when a price type is given, and expands volume shorthand.
 */
package com.brabetix.binary;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class StreamingSeosOrder implements Serializable {

	public String orderNo;
	public String account;
	public String symbol;
	public String channel;
	public String side;

	public double price;
	public long volume;
	public long matchedVolume;
	public long cancelledVolume;
	public long remainingVolume;

	public String orderStatusText;
	public String priceType;

	public boolean isAmend;
	public boolean isCancelled;

	public String expiryDate;
	public String remark;
	public int rejectCode;
	public String rejectReason;
	public String submitTime;
	public String updateTime;
	public String validity;
	public String ownerId;
	public String extra;
	// Set from the equity order push (SessionRules); the text reply does not carry them.
	public String refOrderNo;
	public String extOrderNo;

	/**
	 * Expects at least 22 pipe-separated fields. Trailing empty fields are kept by the split.
	 */
	public static StreamingSeosOrder parse(String rawData) {
		String[] fields = rawData.split(Pattern.quote("|"), -1);
		StreamingSeosOrder ret = new StreamingSeosOrder();
		ret.orderNo = nullToEmpty(fields[0]);
		ret.account = nullToEmpty(fields[1]);
		ret.symbol = nullToEmpty(fields[2]);
		ret.channel = nullToEmpty(fields[3]);
		ret.side = nullToEmpty(fields[4]);

		// a non-empty price type means no numeric price
		String priceType = nullToEmpty(fields[11]);
		// priceType is never null here because split yields no null entries, so only its length
		// decides. Field 5 is parsed only when field 11 is empty or "null", and is otherwise
		// ignored.
		if (priceType != null && priceType.length() != 0) {
			ret.price = 0;
		} else {
			ret.price = Double.parseDouble(fields[5]);
		}
		ret.volume = parseVolume(fields[6]);
		ret.matchedVolume = parseVolume(fields[7]);
		ret.cancelledVolume = parseVolume(fields[8]);
		ret.remainingVolume = parseVolume(fields[9]);
		ret.orderStatusText = nullToEmpty(fields[10]);
		ret.priceType = priceType;
		// Only "Y" sets isAmend; "null" becomes an empty string and gives false.
		ret.isAmend = nullToEmpty(fields[12]).equals("Y");
		ret.expiryDate = nullToEmpty(fields[13]);
		// Cancellation is not carried in this line, so isCancelled is always false after parse,
		// while the cancelled volume is kept separately.
		ret.isCancelled = false;
		ret.remark = nullToEmpty(fields[14]);
		// The reject code must be a plain integer; "null" or a blank here throws, unlike the text
		// fields.
		ret.rejectCode = Integer.parseInt(fields[15]);
		ret.rejectReason = nullToEmpty(fields[16]);
		ret.submitTime = nullToEmpty(fields[17]);
		ret.updateTime = nullToEmpty(fields[18]);
		ret.validity = nullToEmpty(fields[19]);
		ret.ownerId = nullToEmpty(fields[20]);
		ret.extra = nullToEmpty(fields[21]);

		return ret;
	}

	private static long parseVolume(String value) {
		// A single-space blank reads as 0, unlike the volume parser in StreamingOrder. "4M" gives
		// 4000000, and any other text must be a whole number.
		if (" ".equals(value)) {
			return 0;
		} else if (value.endsWith("M")) {
			long v = Long.parseLong(value.substring(0, value.length() - 1));
			return v * 1000000;
		} else {
			return Long.parseLong(value);
		}
	}

	private static String nullToEmpty(String value) {
		return "null".equals(value) ? "" : value;
	}

	@Override
	public String toString() {
		// Only symbol, side and price are printed, for example "(symbol,side,price) = ABC, B,
		// 10.5".
		return "(symbol,side,price) = " + symbol + ", " + side + ", " + price;
	}

}
