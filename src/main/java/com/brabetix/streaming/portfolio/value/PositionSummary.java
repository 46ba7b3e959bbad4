/*
 * Totals a list of rows into sums and a change percentage for a summary line.
 * update(List<AccountItem>) sums ask, last, low and change over valid accounts only.
 * update(List<PositionItem>, boolean) sums the close of every position, plus one of two field sets
 * chosen by showPrice. Both overloads reset all six fields first and then set totalPercent equal
 * to percent.
 */
package com.brabetix.streaming.portfolio.value;

import android.widget.TextView;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;

import java.text.DecimalFormat;
import java.util.List;

public final class PositionSummary {
	public double priceSum;
	public double percent;
	public double totalPercent;
	public double denominator;
	public double numerator;
	public double totalValue;

	public final DecimalFormat format = new DecimalFormat();

	public PositionSummary() {
		format.setGroupingSize(3);
		format.setMinimumFractionDigits(2);
		format.setMaximumFractionDigits(2);
	}

	// helper
	public static String sign(double value) {
		return value > 0 ? "+" : "";
	}

	public static void applyPriceColor(TextView view, double value) {
		ColorUtil.setTextColor(view, (value == 0) ? PriceColor.unchange.toString() : (value > 0) ? PriceColor.gainer
				.toString() : PriceColor.loser.toString());
	}

	// computation (AC)
	public void update(List<AccountItem> accounts) {
		priceSum = denominator = totalValue = numerator = totalPercent = percent = 0;
		for (AccountItem accountItem : accounts) {
			// Invalid accounts, which are unavailable or have a zero bid, add nothing to any sum.
			if (accountItem.isValid()) {
				denominator += accountItem.portfolio.ask;
				totalValue += accountItem.portfolio.last;
				priceSum += accountItem.portfolio.low;
				numerator += accountItem.portfolio.change;
			}
		}

		// percent
		if (Math.abs(denominator) < 1e-4) {
			percent = 0;
		} else {
			percent = numerator / denominator * 100;
		}

		// total percent
		totalPercent = percent;
	}

	// computation (POS)
	public void update(List<PositionItem> positions, boolean showPrice) {
		priceSum = denominator = totalValue = numerator = totalPercent = percent = 0;
		for (PositionItem positionItem : positions) {
			totalValue += positionItem.quote.close;
			// With showPrice set, the sums use askPrice, turnoverPercent and change. Otherwise
			// they use bidPrice, low and prevClose.
			if (showPrice) {
				priceSum += positionItem.quote.askPrice;
				denominator += positionItem.quote.turnoverPercent;
				numerator += positionItem.quote.change;
			} else {
				priceSum += positionItem.quote.bidPrice;
				denominator += positionItem.quote.low;
				numerator += positionItem.quote.prevClose;

			}
		}

		// percent
		if (Math.abs(denominator) < 1e-4) {
			percent = 0;
		} else {
			percent = numerator / denominator * 100;
		}

		// total percent
		totalPercent = percent;
	}

}
