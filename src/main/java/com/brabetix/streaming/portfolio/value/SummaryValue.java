package com.brabetix.streaming.portfolio.value;

import android.widget.TextView;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;

import java.text.DecimalFormat;

public final class SummaryValue {
	public final static SummaryValue headerValue, totalValue;
	static {
		// Shared rows flagged as header: headerValue shows volume, totalValue shows amount.
		headerValue = new SummaryValue(); // header
		headerValue.header = true;
		headerValue.showVolume = true;
		totalValue = new SummaryValue(); // total
		totalValue.header = true;
		totalValue.showAmount = true;
	}
	public final DecimalFormat format = new DecimalFormat();

	public boolean header;
	public boolean showAmount;
	public boolean showVolume;
	public String label;
	public double value;
	public double cost;
	public double gain;
	public double realizedValue;
	public double realizedCost;
	public double realizedGain;

	public SummaryValue() {
		format.setGroupingSize(3);
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
	}

	/**
	 * Gain as a percent of cost, e.g. gain 50 on cost 200 gives 25; cost of zero or below gives 0.
	 */
	public double getPercent() {
		return cost > 0 ? gain / cost * 100 : 0;
	}

	/**
	 * Only values above zero get "+"; negatives already carry a minus when formatted.
	 */
	public static String sign(double value) {
		return value > 0 ? "+" : "";
	}

	/**
	 * Zero uses the unchanged colour, above zero the gainer colour, below zero the loser colour.
	 */
	public static void applyPriceColor(TextView view, double value) {
		ColorUtil.setTextColor(view, (value == 0) ? PriceColor.unchange
				.toString() : (value > 0) ? PriceColor.gainer.toString() : PriceColor.loser.toString());
	}

}
