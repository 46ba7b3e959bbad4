/*
 * Sends the given symbols to the session under the quote display id as two requests, built from
 * the same array.
 */
package com.brabetix.streaming.realtime;

import com.brabetix.net.response.NameArraySet;
import com.brabetix.net.response.NameListSet;
import com.brabetix.streaming.ks.R;

final class QuoteFragment$6 implements Runnable {
	final QuoteFragment fragment;
	final String[] symbols;

	QuoteFragment$6(QuoteFragment fragment, String[] strings) {
		this.fragment = fragment;
		symbols = strings;
	}

	@Override
	public final void run() {
		// The NameListSet always goes out before the NameArraySet, because both are sent in
		// sequence on whatever thread runs this task.
		NameListSet nameListSet = NameListSet.of(symbols);
		fragment.streamClient.getSession().sendWith(fragment.getString(R.string.quote_display_id), nameListSet);
		NameArraySet nameArraySet = NameArraySet.of(symbols);
		fragment.streamClient.getSession().sendWith(fragment.getString(R.string.quote_display_id), nameArraySet);
	}
}
