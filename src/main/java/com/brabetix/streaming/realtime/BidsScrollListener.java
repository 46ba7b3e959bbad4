/*
 * Tells the bids fragment to refresh its subscriptions whenever its list comes to rest. Scroll
 * positions reported while the list is still moving are ignored.
 */
package com.brabetix.streaming.realtime;

import android.widget.AbsListView;

final class BidsScrollListener implements AbsListView.OnScrollListener {
	
	BidsScrollListener(BidsFragment bidsFragment) {
		this.bidsFragment = bidsFragment;
	}
	
	/**
	 * The byte argument is unused, so this builds exactly the same listener as the one-argument
	 * form.
	 */
	BidsScrollListener(BidsFragment bidsFragment, byte accessTag) {
		this(bidsFragment);
	}
	
	final BidsFragment bidsFragment;
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		switch (scrollState) {
		case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
			bidsFragment.refreshSubscriptions();
			break;
		}
	}

}
