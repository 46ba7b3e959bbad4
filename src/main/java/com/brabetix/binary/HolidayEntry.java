/*
 * Plain holder for one date row that MarketHolidays.parse fills from the stream.
 */
package com.brabetix.binary;

public final class HolidayEntry {
	public byte month;
	public byte day;
	public short year;
	public int code;
	public long value;
}
