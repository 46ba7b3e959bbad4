/*
 * Decodes one pipe-separated holding line into symbol, price, volume and sector data, reading
 * fixed positions up to field 17 and skipping fields 14 and 15. StreamingResponse uses it both for
 * holding rows and for the _TOTAL row.
 */
package com.brabetix.binary;

import java.util.regex.Pattern;

public final class StreamingSeosPortfolio {

	public String symbol;
	public String name;

	public double bid;
	public double ask;

	public double last;
	public double change;

	public double high;
	public double low;

	public long volume;
	public long numTrades;
	public long netVolume;

	public double avgPrice;

	public String market;
	public String sector;
	public double prevClose;
	public double dividend;
	
	public boolean isNotAvailable = false;

	public static StreamingSeosPortfolio parse(String rawData) {
		StreamingSeosPortfolio ret = new StreamingSeosPortfolio();

		// The line needs at least 18 fields; anything shorter throws an index error.
		String[] fields = rawData.split(Pattern.quote("|"));
		ret.symbol = nullToEmpty(fields[0]);
		ret.name = nullToEmpty(fields[1]);
		
		ret.isNotAvailable = "N/A".equals(fields[2]);  // price fields are "N/A" when unavailable

		// When the bid reads "N/A", fields 3 to 7 are skipped too, and all six price values stay 0
		// whatever those fields contain.
		if( !ret.isNotAvailable ){
			ret.bid = parseNumber(fields[2]);
			ret.ask = parseNumber(fields[3]);
			ret.last = parseNumber(fields[4]);
			ret.change = parseNumber(fields[5]);

			ret.high = parseNumber(fields[6]);
			ret.low = parseNumber(fields[7]);
		}

		// Volume, trade count and net volume must be whole numbers; they get no "-" or "M"
		// handling and throw on anything else.
		ret.volume = Long.parseLong(fields[8]);
		ret.numTrades = Long.parseLong(fields[9]);
		ret.netVolume = Long.parseLong(fields[10]);
		ret.avgPrice = parseNumber(fields[11]);

		ret.market = nullToEmpty(fields[12]);
		ret.sector = nullToEmpty(fields[13]);
		ret.prevClose = parseNumber(fields[16]);
		ret.dividend = parseNumber(fields[17]);

		return ret;
	}

	private static double parseNumber(String value) {
		// A lone dash means no value and reads as 0, so callers see "-" and "0" the same way.
		if ("-".equals(value)) {
			return 0;
		} else {
			return Double.parseDouble(value);
		}
	}

	private static String nullToEmpty(String value) {
		return "null".equals(value) ? "" : value;
	}

	@Override
	public String toString() {
		return "StreamingSeosPortfolio{" + "symbol='" + symbol + '\'' + '}';
	}
}
