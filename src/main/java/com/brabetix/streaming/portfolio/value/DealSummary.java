package com.brabetix.streaming.portfolio.value;

import android.widget.TextView;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;

import java.text.DecimalFormat;
import java.util.List;

public final class DealSummary {
	public double value, totalValue;
	public double gain, totalGain;
	public double percent, totalPercent;

	public final DecimalFormat format = new DecimalFormat();

	public DealSummary() {
		format.setGroupingSize(3);
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
	}

	// helper
	public static String sign(double value) {
		return value > 0 ? "+" : "";
	}

	public static void applyPriceColor(TextView view, double value) {
		ColorUtil.setTextColor(view, (value == 0) ? PriceColor.unchange
				.toString() : (value > 0) ? PriceColor.gainer.toString() : PriceColor.loser.toString());
	}

	// compute
	public void computeTotals(List<SummaryValue> rows) {
		// Fills only the total fields; computeMode fills value, gain and percent, so the two calls
		// don't overwrite each other.
		totalValue = totalGain = 0;
		double totalCost = 0;
		for (SummaryValue row : rows) {
			totalGain += row.gain;
			totalValue += row.value;
			totalCost += row.cost;
		}
		// Percent of summed gain over summed cost, e.g. gain 30 on cost 600 gives 5; a zero cost
		// sum gives 0.
		totalPercent = totalCost != 0 ? totalGain / totalCost * 100 : 0;
	}

	/**
	 * realized picks the realized columns instead of the current ones; an empty list leaves all
	 * three at 0.
	 */
	public void computeMode(List<SummaryValue> rows, boolean realized) {
		value = gain = 0;
		double cost = 0;
		for (SummaryValue row : rows) {
			value += realized ? row.realizedValue : row.value;
			gain += realized ? row.realizedGain : row.gain;
			cost += realized ? row.realizedCost : row.cost;
		}
		percent = cost != 0 ? gain / cost * 100 : 0;
	}
}
