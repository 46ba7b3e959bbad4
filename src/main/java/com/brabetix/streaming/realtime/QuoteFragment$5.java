/*
 * Opens the fragment's large chart when the attached view is clicked.
 */
package com.brabetix.streaming.realtime;

import android.view.View;

final class QuoteFragment$5 implements View.OnClickListener {
	final QuoteFragment fragment;

	QuoteFragment$5(QuoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.openBigChart();
	}
}
