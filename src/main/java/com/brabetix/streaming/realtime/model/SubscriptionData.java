/*
 * Groups the quote binders, listing info and intraday charts held for one subscription; each
 * constructor sets only the quotes it is given.
 */
package com.brabetix.streaming.realtime.model;

import com.brabetix.binary.BinaryPacket;
import com.brabetix.binary.IntradayChart;
import com.brabetix.binary.ListingInfo;
import com.brabetix.streaming.util.QuoteViewBinder;

public final class SubscriptionData {

	public QuoteViewBinder quote;
	public QuoteViewBinder secondQuote;
	public ListingInfo detail;
	public ListingInfo summary;
	public IntradayChart bidQuote;
	public IntradayChart offerQuote;

	public SubscriptionData() {
	}

	/**
	 * The quote is filled from the packet at once, under the packet's own symbol.
	 */
	public SubscriptionData(BinaryPacket packet) {
		quote = new QuoteViewBinder(packet.symbol);
		quote.update(packet);
		detail = null;
	}

	public SubscriptionData(String symbol) {
		quote = new QuoteViewBinder(symbol);
	}

	/**
	 * Two symbols give two separate quote binders.
	 */
	public SubscriptionData(String symbol, String symbol2) {
		quote = new QuoteViewBinder(symbol);
		secondQuote = new QuoteViewBinder(symbol2);
	}
}
