/*
 * Runs on the main thread because the Handler targets the main looper; it does the same view
 * cleanup as the failure path.
 */
package com.brabetix.streaming.more;

import android.view.View;

/**
 * Main-thread cleanup posted when response.isSuccessful() returns false.
 */
final class NewsList$4$2 implements Runnable {
	final NewsList$4 parent;

	NewsList$4$2(NewsList$4 parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.list.loadingView.setVisibility(View.GONE);
		parent.list.refreshListView.onRefreshComplete();
	}
}
