/*
 * Submits the current text of the fragment's quote input as a symbol whenever any item in the
 * suggestion list is clicked.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.AdapterView;

final class QuoteFragment$3 implements AdapterView.OnItemClickListener {
	final QuoteFragment fragment;

	QuoteFragment$3(QuoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
		fragment.submitSymbol(fragment.quoteInput);
	}
}
