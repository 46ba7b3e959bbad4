package com.brabetix.streaming.portfolio.value;

import android.widget.TextView;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;

import java.text.DecimalFormat;

public final class SummaryValue {
	public final static SummaryValue HEADER, FOOTER;
	static {
		HEADER = new SummaryValue(); // header
		HEADER.header = true;
		HEADER.isEquity = true;
		FOOTER = new SummaryValue(); // total
		FOOTER.header = true;
		FOOTER.isDerivative = true;
	}
	public final DecimalFormat numberFormat = new DecimalFormat();

	public boolean header;
	public boolean isDerivative;
	public boolean isEquity;
	public String accountName;
	// vatAmount is the (gross) unrealized, netAmount the (gross) realized and feeAmount the cost,
	// as the total rows carry them; unrealized and realized are the net (settle) figures.
	public double vatAmount;
	public double netAmount;
	public double feeAmount;
	public double unrealized;
	public double realized;
	public double marketValue;

	public SummaryValue() {
		numberFormat.setGroupingSize(3);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
	}

	public double getPercent() {
		return feeAmount > 0 ? vatAmount / feeAmount * 100 : 0;
	}

	public static String sign(double value) {
		return value > 0 ? "+" : "";
	}

	public static void setAmountColor(TextView view, double value) {
		ColorUtil.setTextColor(view, (value == 0) ? PriceColor.unchange
				.toString() : (value > 0) ? PriceColor.gainer.toString() : PriceColor.loser.toString());
	}

}
