/*
 * Row model for a deal summary list that wraps a Quotable, with flags that mark header and total
 * rows and choose which column to show. headerValue and totalValue are shared rows built once,
 * when the class loads. sumAsk adds getAsk over a list of rows.
 */
package com.brabetix.streaming.portfolio.value;

import com.brabetix.binary.Quotable;

import java.text.DecimalFormat;
import java.util.List;

public final class DealSumValue {
	public final static DealSumValue headerValue, totalValue;
	static {
		headerValue = new DealSumValue(); // header
		headerValue.header = true;
		headerValue.showVolume = true;
		totalValue = new DealSumValue(); // total
		totalValue.header = true;
		totalValue.showAmount = true;
	}
	public final DecimalFormat format = new DecimalFormat();

	public boolean header;
	public boolean total;
	public boolean showAmount;
	public boolean showVolume;
	public Quotable dealSummary;

	public DealSumValue() {
		format.setGroupingSize(3);
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
	}

	@Override
	public String toString() {
		return "DealsumACSumValue{" +
				"header=" + header +
				", total=" + total +
				", dealSummary=" + dealSummary +
				'}';
	}

	public static double sumAsk(List<DealSumValue> data) {
		// A null or empty list yields NaN instead of 0, so a list with no rows differs from one
		// that totals zero.
		if (data == null || data.size() == 0) {
			return Double.NaN;
		}
		double sum = 0;
		for (DealSumValue item : data) {
			sum += item.dealSummary.getAsk();
		}
		return sum;
	}
}
