/*
 * Main-thread cleanup after a transport failure, which hides the spinner and ends any
 * pull-to-refresh state.
 */
package com.brabetix.streaming.more;

import android.view.View;

final class NewsList$4$1 implements Runnable {
	final NewsList$4 parent;

	NewsList$4$1(NewsList$4 parent) {
		this.parent = parent;
	}

	@Override
	public final void run() {
		parent.list.loadingView.setVisibility(View.GONE);
		parent.list.refreshListView.onRefreshComplete();
	}
}
