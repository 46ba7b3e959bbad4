/*
 * Holds one calendar row filled by TradingCalendar.parse, where the phase and mode of the message
 * decide which of the later fields are set; formatDate renders month/day/year.
 */
package com.brabetix.binary;

public final class SettlementDate {
	public byte month;
	public byte day;
	public short year;
	public int startCode;
	public int endCode;
	public int refCode;
	public short dayCount;
	public int openTime;
	public int closeTime;
	public long sessionMask;
	public int stepCount;
	public long minimumTick;
	public long maximumTick;
	public int limitUp;
	public int limitDown;
	public int openRate;
	public int closeRate;
	public long tradeCount;
	public long lotSize;

	public final String formatDate() {
		StringBuilder d = new StringBuilder();
		d.append(padTwo(month));
		d.append("/");
		d.append(padTwo(day));
		d.append("/");
		d.append(year);
		return d.toString();
	}

	/**
	 * Values below 10 get a leading zero, so 7 becomes "07" while 11 stays "11"; the year is
	 * appended unpadded.
	 */
	private static String padTwo(byte value) {
		if (value < 10) {
			return "0" + value;
		} else {
			return String.valueOf(value);
		}
	}
}
