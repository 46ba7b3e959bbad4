/*
 * Resubscribes the watch fragment to its visible symbols each time the list stops scrolling.
 * Callbacks during movement do nothing.
 */
package com.brabetix.streaming.realtime;

import android.widget.AbsListView;

final class WatchScrollListener implements AbsListView.OnScrollListener {

	WatchScrollListener(WatchFragment watchFragment) {
		this.fragment = watchFragment;
	}

	/**
	 * The byte argument is ignored; this simply delegates to the one-argument constructor.
	 */
	WatchScrollListener(WatchFragment watchFragment, byte accessTag) {
		this(watchFragment);
	}

	final WatchFragment fragment;

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			fragment.subscribeVisibleSymbols();
			break;
		}
	}

}
