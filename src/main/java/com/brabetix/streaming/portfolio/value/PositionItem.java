/*
 * One position row, holding a name and a StreamingSeosQuote with selection and highlight state,
 * cached number formats and a highlight animator. Static helpers give the sign prefix and the gain
 * or loss colour for a value. PositionSummary.update(List<PositionItem>, boolean) sums the quote
 * fields of these rows. Items sort by quote symbol, then by market.
 */
package com.brabetix.streaming.portfolio.value;

import android.widget.TextView;

import com.brabetix.binary.StreamingSeosQuote;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.TextHighlightAnimator;

import java.text.DecimalFormat;

public final class PositionItem implements Comparable {
	// data
	public String name;
	public StreamingSeosQuote quote;

	// data selection
	public boolean selected;

	// cache
	public final DecimalFormat amountFormat = new DecimalFormat();
	/**
	 * plainFormat keeps DecimalFormat's default of zero to three fraction digits with grouping by
	 * three, so 1234.5 shows as 1,234.5.
	 */
	public final DecimalFormat wholeFormat, plainFormat;
	public final TextHighlightAnimator animator;

	// changed state
	public boolean highlighted;

	// last total volume pushed for the symbol
	public long totalVolume;

	public PositionItem() {
		amountFormat.setGroupingSize(3);
		amountFormat.setMinimumFractionDigits(2);
		amountFormat.setMaximumFractionDigits(2);
		wholeFormat = new DecimalFormat();
		wholeFormat.setGroupingSize(3);
		wholeFormat.setMinimumFractionDigits(0);
		wholeFormat.setMaximumFractionDigits(0);
		plainFormat = new DecimalFormat();
		plainFormat.setGroupingSize(3);
		animator = new TextHighlightAnimator();
	}

	// helper
	public static String sign(double value) {
		return value > 0 ? "+" : "";
	}

	public static void applyPriceColor(TextView view, double value) {
		// Zero maps to the unchanged colour, a positive value to gainer and a negative one to
		// loser. The colour name is passed to ColorUtil as a string.
		ColorUtil.setTextColor(view, (value == 0) ? PriceColor.unchange.toString() : (value > 0) ? PriceColor.gainer
				.toString() : PriceColor.loser.toString());
	}

	public void highlight(TextView view) {
		// Only rows with highlighted set register the view with the animator; for other rows the
		// view is left unchanged.
		if (highlighted) {
			animator.addBackgroundView(view);
		}
	}

	// sort
	@Override
	public int compareTo(Object another) {
		PositionItem other = (PositionItem) another;
		int comp = -1;
		comp = (quote != null && quote.symbol != null) ? quote.symbol.compareTo(other.quote.symbol) : -1;
		if (comp == 0) {
			comp = (quote != null && quote.market != null) ? quote.market.compareTo(other.quote.market) : -1;
		}
		return comp;
	}
}
