/*
 * Holds the five totals that StreamingResponse copies from a portfolio's _TOTAL row.
 */
package com.brabetix.binary;

public final class StreamingSeosPortfolioTotal {

	public double grossAmount;
	public double feeAmount;
	public double vatAmount;
	public double whTaxAmount;
	public double netAmount;

}
