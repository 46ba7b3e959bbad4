/*
 * Debounced click listener for the account line view: each accepted click calls
 * showHideAccountLine on the activity given at construction and ignores the clicked view.
 */
package com.brabetix.streaming;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class MainActivity$$ViewInjector$1 extends DebouncingOnClickListener {
	final MainActivity$$ViewInjector injector;
	final MainActivity activity;

	MainActivity$$ViewInjector$1(MainActivity$$ViewInjector injector, MainActivity activity) {
		this.injector = injector;
		this.activity = activity;
	}

	@Override
	public final void doClick(View view) {
		this.activity.showHideAccountLine();
	}
}
