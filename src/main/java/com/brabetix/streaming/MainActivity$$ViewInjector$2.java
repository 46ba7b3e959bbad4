/*
 * Debounced click listener for the account line label: each accepted click calls
 * showHideAccountLineLabel on the activity given at construction and ignores the clicked view.
 */
package com.brabetix.streaming;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MainActivity$$ViewInjector$2 extends DebouncingOnClickListener {
	final MainActivity$$ViewInjector injector;
	final MainActivity activity;

	MainActivity$$ViewInjector$2(MainActivity$$ViewInjector injector, MainActivity activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.showHideAccountLineLabel();
	}
}
