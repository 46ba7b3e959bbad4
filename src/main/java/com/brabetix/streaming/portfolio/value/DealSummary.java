/*
 * Sums summary rows into account totals, storing unrealized, realized and unrealized-percentage
 * figures for an equity account and a derivative account. It also carries a shared two-decimal
 * formatter and static sign and colour helpers for display. Each update resets only its own fields
 * before summing, so the two kinds can be refreshed independently.
 */
package com.brabetix.streaming.portfolio.value;

import android.widget.TextView;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;

import java.text.DecimalFormat;
import java.util.List;

public final class DealSummary {
	public double unrealizedEq, unrealizedEqPct, realizedEq;
	public double unrealizedDv, unrealizedDvPct, realizedDv;

	public final DecimalFormat formatter = new DecimalFormat();

	public DealSummary() {
		formatter.setGroupingSize(3);
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);
	}

	public static String signPrefix(double value) {
		return value > 0 ? "+" : "";
	}

	public static void colorize(TextView view, double value) {
		ColorUtil.setTextColor(view, (value == 0) ? PriceColor.unchange
				.toString() : (value > 0) ? PriceColor.gainer.toString() : PriceColor.loser.toString());
	}

	/**
	 * Equity account totals.
	 */
	public void update(List<SummaryValue> rows) {
		unrealizedEq = realizedEq = 0;
		double totalCost = 0;
		for (SummaryValue row : rows) {
			unrealizedEq += row.vatAmount;
			realizedEq += row.netAmount;
			totalCost += row.feeAmount;
		}
		// Unrealized as a percent of cost. Rows with vatAmount 50 and 30 and feeAmount 400 each
		// give 80 / 800 * 100 = 10. A zero cost yields 0 instead of a division by zero.
		unrealizedEqPct = totalCost != 0 ? unrealizedEq / totalCost * 100 : 0;
	}

	/**
	 * Derivative account totals; net (settle) figures against market value when net is set,
	 * otherwise gross figures against cost.
	 */
	public void update(List<SummaryValue> rows, boolean net) {
		unrealizedDv = realizedDv = 0;
		double cost = 0;
		for (SummaryValue row : rows) {
			unrealizedDv += net ? row.unrealized : row.vatAmount;
			realizedDv += net ? row.realized : row.netAmount;
			cost += net ? row.marketValue : row.feeAmount;
		}
		unrealizedDvPct = cost != 0 ? unrealizedDv / cost * 100 : 0;
	}
}
