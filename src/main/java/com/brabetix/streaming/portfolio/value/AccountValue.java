/*
 * Row model holding a DealSummary together with selection and highlight flags, a highlight
 * animator and number formats. amountFormat is static, so every instance shares it, and each
 * constructor call sets it again to two fixed decimals with grouping by three.
 */
package com.brabetix.streaming.portfolio.value;

import com.brabetix.binary.DealSummary;
import com.brabetix.streaming.util.TextHighlightAnimator;

import java.text.DecimalFormat;

public final class AccountValue {

	public boolean selected;

	public DealSummary dealSummary;

	// extra
	public static final DecimalFormat amountFormat = new DecimalFormat();
	public final DecimalFormat wholeFormat;
	private final DecimalFormat plainFormat;
	public final TextHighlightAnimator animator;

	// changed state
	public boolean highlighted;

	public AccountValue() {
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

}
