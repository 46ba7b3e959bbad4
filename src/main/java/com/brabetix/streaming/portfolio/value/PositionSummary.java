package com.brabetix.streaming.portfolio.value;

import android.widget.TextView;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;

import java.text.DecimalFormat;
import java.util.List;

public final class PositionSummary {
	public double total;
	public double amount;
	public double marketValue;
	public double unrealized;
	public double unrealizedPct;
	public double realized;

	public final DecimalFormat formatter = new DecimalFormat();

	public PositionSummary() {
		formatter.setGroupingSize(3);
		formatter.setMinimumFractionDigits(2);
		formatter.setMaximumFractionDigits(2);
	}

	public static String signPrefix(double value) {
		return value > 0 ? "+" : "";
	}

	public static void colorize(TextView view, double value) {
		ColorUtil.setTextColor(view, (value == 0) ? PriceColor.unchange.toString() : (value > 0) ? PriceColor.gainer
				.toString() : PriceColor.loser.toString());
	}

	/**
	 * Equity totals: only rows with a market price count. Cost is ask, market value last,
	 * unrealized change and realized low.
	 */
	public void update(List<AccountItem> accounts) {
		total = amount = marketValue = unrealized = unrealizedPct = realized = 0;
		for (AccountItem accountItem : accounts) {
			if (accountItem.isValid()) {
				amount += accountItem.portfolio.ask;
				marketValue += accountItem.portfolio.last;
				realized += accountItem.portfolio.low;
				unrealized += accountItem.portfolio.change;
			}
		}
		finish();
	}

	/**
	 * Derivative totals. With showPrice (settle mode) the settle cost, net unrealized and net
	 * realized are summed, otherwise the gross ones.
	 */
	public void update(List<PositionItem> positions, boolean showPrice) {
		total = amount = marketValue = unrealized = unrealizedPct = realized = 0;
		for (PositionItem positionItem : positions) {
			marketValue += positionItem.quote.close;
			if (showPrice) {
				realized += positionItem.quote.askPrice;
				amount += positionItem.quote.turnoverPercent;
				unrealized += positionItem.quote.change;
			} else {
				realized += positionItem.quote.bidPrice;
				amount += positionItem.quote.low;
				unrealized += positionItem.quote.prevClose;

			}
		}
		finish();
	}

	private void finish() {
		if (Math.abs(amount) < 1e-4) {
			unrealizedPct = 0;
		} else {
			unrealizedPct = unrealized / amount * 100;
		}

		total = unrealized + realized;
	}

}
