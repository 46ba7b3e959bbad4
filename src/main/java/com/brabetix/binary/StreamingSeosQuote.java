/*
 * Decodes one pipe-separated quote line of at least 21 fields into volume, price, limit and
 * activity figures. Volumes accept an "M" suffix, and bid and ask accept "-" as absent and set
 * flags. Every other numeric field must parse or the call throws.
 */
package com.brabetix.binary;

import java.util.regex.Pattern;

public final class StreamingSeosQuote {

	public String symbol;
	public String market;

	public long openVolume;
	public long closeVolume;
	public long totalVolume;

	public double open;
	public double high;
	public double low;
	public double close;
	public double prevClose;
	public double average;

	public double bidPrice;
	public boolean hasBid;
	public double highLimit;
	public double lowLimit;
	public double change;
	public double changePercent;
	public double askPrice;
	public boolean hasAsk;

	public double turnover;
	public double turnoverPercent;
	public int numTrades;
	public int numOrders;

	public static StreamingSeosQuote parse(String rawData) {
		// Fields are read at fixed positions 0 to 20, so a missing one throws.
		String[] fields = rawData.split(Pattern.quote("|"));
		StreamingSeosQuote ret = new StreamingSeosQuote();

		ret.symbol = nullToEmpty(fields[0]);
		ret.market = nullToEmpty(fields[1]);

		// Example: "2M" gives 2000000, while a blank, a "-" or a decimal volume throws.
		ret.openVolume = parseNumber(fields[2]);
		ret.closeVolume = parseNumber(fields[3]);
		ret.totalVolume = parseNumber(fields[4]);

		// These prices get no dash handling, unlike bid and ask, so a "-" in any of them throws.
		ret.open = Double.parseDouble(fields[5]);
		ret.high = Double.parseDouble(fields[6]);
		ret.low = Double.parseDouble(fields[7]);
		ret.close = Double.parseDouble(fields[8]);
		ret.prevClose = Double.parseDouble(fields[9]);
		ret.average = Double.parseDouble(fields[10]);

		String bid = fields[11];
		// A dash means there is no bid: hasBid turns false and bidPrice is 0, so check hasBid
		// before trusting a zero price.
		if ("-".equals(bid)) {
			ret.hasBid = false;
			ret.bidPrice = 0;
		} else {
			ret.hasBid = true;
			ret.bidPrice = Double.parseDouble(bid);
		}
		ret.highLimit = Double.parseDouble(fields[12]);
		ret.lowLimit = Double.parseDouble(fields[13]);
		ret.change = Double.parseDouble(fields[14]);
		ret.changePercent = Double.parseDouble(fields[15]);
		
		String ask = fields[16];
		// Same rule as the bid: "-" clears hasAsk and leaves askPrice at 0.
		if ("-".equals(ask)) {
			ret.hasAsk = false;
			ret.askPrice = 0;
		} else {
			ret.hasAsk = true;
			ret.askPrice = Double.parseDouble(ask);
		}

		ret.turnover = Double.parseDouble(fields[17]);
		ret.turnoverPercent = Double.parseDouble(fields[18]);
		// Trade and order counts are parsed as int, so values above 2147483647 throw.
		ret.numTrades = Integer.parseInt(fields[19]);
		ret.numOrders = Integer.parseInt(fields[20]);

		return ret;
	}

	private static long parseNumber(String value) {
		if (value.endsWith("M")) {
			long v = Long.parseLong(value.substring(0, value.length() - 1));
			return v * 1000000;
		} else {
			return Long.parseLong(value);
		}
	}

	private static String nullToEmpty(String value) {
		return "null".equals(value) ? "" : value;
	}

}
