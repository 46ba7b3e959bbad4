/*
 * One account row of a portfolio list, holding a label, a StreamingSeosPortfolio snapshot,
 * selection and highlight flags, per-instance number formats and a highlight animator. Static
 * helpers give the sign prefix and the gain or loss colour for a value.
 * PositionSummary.update(List<AccountItem>) reads isValid and the portfolio fields to total a list
 * of these rows. Items sort by portfolio symbol, then by name.
 */
package com.brabetix.streaming.portfolio.value;

import android.widget.TextView;

import com.brabetix.binary.StreamingSeosPortfolio;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.TextHighlightAnimator;

import java.text.DecimalFormat;

public final class AccountItem implements Comparable {
	// data
	public String label;
	public StreamingSeosPortfolio portfolio;

	// data selection
	public boolean selected;

	// cache
	public final DecimalFormat amountFormat = new DecimalFormat();
	/**
	 * Whole-number format: 12345.6 renders as 12,346, with rounding and the separator following
	 * the default locale.
	 */
	public final DecimalFormat wholeFormat;
	private final TextHighlightAnimator animator;

	// changed state
	public boolean highlighted;

	// last total volume pushed for the symbol
	public long totalVolume;

	public AccountItem() {
		amountFormat.setGroupingSize(3);
		amountFormat.setMinimumFractionDigits(2);
		amountFormat.setMaximumFractionDigits(2);
		wholeFormat = new DecimalFormat();
		wholeFormat.setGroupingSize(3);
		wholeFormat.setMinimumFractionDigits(0);
		wholeFormat.setMaximumFractionDigits(0);
		animator = new TextHighlightAnimator();
	}

	// helper
	public static String sign(double value) {
		// Only positive values get a prefix. Negatives already carry their minus sign, and zero
		// gets none.
		return value > 0 ? "+" : "";
	}

	public static void applyPriceColor(TextView view, double value) {
		ColorUtil.setTextColor(view, value == 0 ? PriceColor.unchange.toString() : value > 0 ? PriceColor.gainer.toString() : PriceColor.loser.toString());
	}

	public void showNumTrades(TextView view) {
		view.setText(wholeFormat.format(portfolio.numTrades));
	}

	public boolean isValid() {
		// Rows flagged unavailable, or whose bid lies within 1e-5 of zero, count as invalid and
		// are left out of totals.
		return !portfolio.isNotAvailable && Math.abs(portfolio.bid) > 1e-5;
	}

	public void highlight(TextView view) {
		if (highlighted) {
			animator.addBackgroundView(view);
		}
	}

	// sort
	@Override
	public int compareTo(Object another) {
		AccountItem other = (AccountItem) another;
		int comp = -1;
		comp = (portfolio != null && portfolio.symbol != null) ? portfolio.symbol
				.compareTo(other.portfolio.symbol) : -1;
		if (comp == 0) {
			comp = (portfolio != null && portfolio.name != null) ? portfolio.name
					.compareTo(other.portfolio.name) : -1;
		}
		return comp;
	}
}
