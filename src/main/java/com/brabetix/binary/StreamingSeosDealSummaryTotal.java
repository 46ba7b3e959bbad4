/*
 * Holds the totals row of a DealSummary reply and presents it as a Quotable, where the bid is fee
 * plus VAT and the ask is the net amount.
 */
package com.brabetix.binary;

public final class StreamingSeosDealSummaryTotal implements Quotable {

    public String displayName;
    /**
     * This is only a default; StreamingResponse.parse overwrites it with the row's first field.
     */
    public String symbol = "_TOTAL";
    public long volume = 0;
    public double netBuyAmount = 0;
    public double netSellAmount = 0;
    public double totalFeeAmount = 0;
    public double vatAmount = 0;
    public double netAmount = 0;
    public double totalAmount = 0;

    public StreamingSeosDealSummaryTotal() {
    }

    @Override
    public String getSymbol() {
        // StreamingResponse.parse does not set displayName, so this returns null until a caller
        // assigns it.
        return displayName;
    }

    @Override
    public double getBid() {
        // Example: a fee of 12.5 and VAT of 0.875 give a bid of 13.375.
        return totalFeeAmount + vatAmount;
    }

    @Override
    public double getAsk() {
        return netAmount;
    }

	@Override
	public String toString() {
		return "StreamingSeosDealSummaryTotal{" +
				"symbol='" + symbol + '\'' +
				", volume=" + volume +
				", netBuyAmount=" + netBuyAmount +
				", netSellAmount=" + netSellAmount +
				", totalFeeAmount=" + totalFeeAmount +
				", vatAmount=" + vatAmount +
				", netAmount=" + netAmount +
				'}';
	}
}
