/*
 * Decodes one pipe-separated deal row of eight fields into a stock, a side, a volume and five
 * amounts.
 */
package com.brabetix.binary;

import java.util.regex.Pattern;

public final class StreamingSeosDealSummary {

	public String stock;
	public String side;
	public long volume = 0;
	public double avgPrice = 0;
	public double grossAmount = 0;
	public double totalFeeAmount = 0;
	public double vatAmount = 0;
	public double netAmount = 0;

	/*
	 * index 0 : stock index 1 : side index 2 : volume index 3 : avgPrice index 4
	 * : grossAmount index 5 : totalFeeAmount index 6 : vatAmount index 7 :
	 * netAmount
	 */
	public static StreamingSeosDealSummary parse(String rawData) {
		// Split drops trailing empty fields, so a row with an empty net amount fails with an index
		// error rather than a number error; every numeric field must parse or the call throws.
		String[] fields = rawData.split(Pattern.quote("|"));
		StreamingSeosDealSummary ret = new StreamingSeosDealSummary();
		ret.stock = fields[0];
		ret.side = fields[1];

		String volume = fields[2];
		// A single space means no volume and gives 0, and an "M" suffix multiplies by one million,
		// so "3M" becomes 3000000. An empty string or decimal text throws.
		if (" ".equals(volume)) {
			ret.volume = 0;
		} else if (volume.endsWith("M")) {
			ret.volume = Long.parseLong(volume.substring(0, volume.length() - 1)) * 1000000L;
		} else {
			ret.volume = Long.parseLong(volume);
		}
		ret.avgPrice = Double.parseDouble(fields[3]);
		ret.grossAmount = Double.parseDouble(fields[4]);
		ret.totalFeeAmount = Double.parseDouble(fields[5]);
		ret.vatAmount = Double.parseDouble(fields[6]);
		ret.netAmount = Double.parseDouble(fields[7]);

		return ret;
	}

	@Override
	public String toString() {
		return "StreamingSeosDealSummary{" +
				"stock='" + stock + '\'' +
				", side='" + side + '\'' +
				", volume=" + volume +
				", avgPrice=" + avgPrice +
				", grossAmount=" + grossAmount +
				", totalFeeAmount=" + totalFeeAmount +
				", vatAmount=" + vatAmount +
				", netAmount=" + netAmount +
				'}';
	}
}
