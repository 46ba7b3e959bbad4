/*
 * Builds an order record from one pipe-separated text line of 26 fields and answers whether the
 * order is flagged as cancelled. parse reads each field by fixed position, turns the literal text
 * "null" into an empty string, and expands an "M" suffix on volumes.
 */
package com.brabetix.binary;

import java.io.Serializable;
import java.util.regex.Pattern;

public final class StreamingOrder implements Serializable {

	public long orderId;
    public long sequenceNo;
    
	public String symbol;
	public String side;

	public double price;
	public long volume;
	public long matchedVolume;
	public String account;
	public int minVolume;

	public String priceType;
	public boolean isOddLot;
	public boolean isDayOrder;
	public boolean isAmend;

	public int priceDecimals;
	public String orderNo;
	public String orderDate;
    public String orderTime;

	public String status;
	public String statusText;
	public String expiry;
	public String validUntil;
	public String remark;
	public int rejectCode;
	public String rejectReason;
    public String cancelFlag;
    public String channel;
    public String updatedBy;
    /** "Y" or "N" from the pushed order's extra flag (ClickFragment); not in the text reply. */
    public String extra;
	public String note;

	/**
	 * A missing field or an unparseable order id, volume, decimals, reject code or sequence number
	 * throws, so no partial result is returned.
	 */
	public static StreamingOrder parse(String rawData) {
		String[] fields = rawData.split(Pattern.quote("|"));
		StreamingOrder ret = new StreamingOrder();

		ret.orderId = Long.parseLong(fields[0]);
		ret.symbol = nullToEmpty(fields[1]);
		ret.side = nullToEmpty(fields[2]);
		ret.account = nullToEmpty(fields[3]);

		// A numeric field 4 is taken as a limit price. Any text that does not parse becomes the
		// price type with a price of 0, so "12.5" gives Limit at 12.5 and "MKT" gives type "MKT"
		// at 0. nullToEmpty is not applied on this path.
		try {
			ret.priceType = "Limit";
			ret.price = Double.parseDouble(fields[4]);
		} catch (Exception e) {
			ret.priceType = fields[4];
			ret.price = 0;
		}

		ret.volume = parseVolume(fields[5]);
		ret.minVolume = (int) parseVolume(fields[6]);
		ret.matchedVolume = parseVolume(fields[7]);
		// Decimals may arrive as decimal text and are truncated to an int, so "2.0" and "2.9" both
		// give 2.
		ret.priceDecimals = (int)Double.parseDouble(fields[8]);

		ret.orderNo = nullToEmpty(fields[9]);
        ret.orderDate = nullToEmpty(fields[10]);
        ret.orderTime = nullToEmpty(fields[11]);
		// Only an exact "Y" counts as true; "y", "N" or "null" all give false.
		ret.isAmend = "Y".equals(fields[12]);
		ret.isDayOrder = "Y".equals(fields[13]);
		// Odd-lot status is not in the text line and is always false after parse.
		ret.isOddLot = false;

		ret.status = nullToEmpty(fields[14]);
		ret.statusText = nullToEmpty(fields[15]);
		ret.expiry = nullToEmpty(fields[16]);
		ret.validUntil = nullToEmpty(fields[17]);
		ret.remark = nullToEmpty(fields[18]);
		ret.rejectCode = Integer.parseInt(fields[19]);
		ret.rejectReason = nullToEmpty(fields[20]);
        ret.cancelFlag = nullToEmpty(fields[21]);
        ret.channel = nullToEmpty(fields[22]);
        ret.updatedBy = nullToEmpty(fields[23]);
		ret.note = nullToEmpty(fields[24]);
		ret.sequenceNo = Long.parseLong(fields[25]);

		return ret;
	}

	/**
	 * An "M" suffix multiplies by one million, so "5M" gives 5000000. Other text goes straight to
	 * Long.parseLong, so a blank or decimal volume throws.
	 */
	private static long parseVolume(String value) {
		if (value.endsWith("M")) {
			long v = Long.parseLong(value.substring(0, value.length() - 1));
			return v * 1000000;
		} else {
			return Long.parseLong(value);
		}
	}

	/**
	 * Only the exact four-letter text "null" becomes empty; every other value, an empty string
	 * included, passes through unchanged.
	 */
	private static String nullToEmpty(String value) {
		return "null".equals(value) ? "" : value;
	}

    /**
     * True only for a cancelFlag of exactly "Y"; a cancelFlag that was never set gives false.
     */
    public boolean isCancelled() {
        return "Y".equals(cancelFlag);
    }

}
