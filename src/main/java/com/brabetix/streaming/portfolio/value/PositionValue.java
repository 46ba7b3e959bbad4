/*
 * Row model for a deal summary list. It holds a StreamingSeosDealSummary and a
 * StreamingSeosDealSummaryTotal with header, selection and highlight flags, a highlight animator
 * and formats. The static amountFormat is shared by all instances, and every constructor call sets
 * it again to two decimals with grouping by three.
 */
package com.brabetix.streaming.portfolio.value;

import com.brabetix.binary.StreamingSeosDealSummary;
import com.brabetix.binary.StreamingSeosDealSummaryTotal;
import com.brabetix.streaming.util.TextHighlightAnimator;

import java.text.DecimalFormat;

public final class PositionValue {
	public boolean header;

	public boolean selected;

	public StreamingSeosDealSummary dealSummary;
	public StreamingSeosDealSummaryTotal dealSummaryTotal;

	// extra
	public static final DecimalFormat amountFormat = new DecimalFormat();
	public final DecimalFormat wholeFormat;
	public final TextHighlightAnimator animator;

	// changed state
	public boolean highlighted;

	public PositionValue() {
		amountFormat.setGroupingSize(3);
		amountFormat.setMinimumFractionDigits(2);
		amountFormat.setMaximumFractionDigits(2);
		wholeFormat = new DecimalFormat();
		wholeFormat.setGroupingSize(3);
		wholeFormat.setMinimumFractionDigits(0);
		wholeFormat.setMaximumFractionDigits(0);
		animator = new TextHighlightAnimator();
	}

}
