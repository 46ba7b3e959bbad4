/*
 * Relays view-pager scroll events to a sliding tab strip, translating pager page numbers into tab
 * indexes because the strip holds more tabs than the pager has pages. Both page callbacks apply
 * the same shift, then move the strip's indicator and scroll position, and finally forward the
 * event to the layout's optional page-change listener. The last scroll state is kept so that a
 * selection only snaps the strip while the pager is idle.
 */
package com.brabetix.streaming.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Calendar;

final class PageChangeListener implements ViewPager.OnPageChangeListener {
	final StreamingBSSlidingTabLayout tabLayout;
	
	PageChangeListener(StreamingBSSlidingTabLayout tabLayout) {
		this.tabLayout = tabLayout;
	}

	PageChangeListener(StreamingBSSlidingTabLayout tabLayout, byte unused) {
		this(tabLayout);
	}

	private int scrollState;

	@Override
	public final void onPageSelected(int position) {
		// Shift the pager page to the matching tab index
		if (tabLayout.mainFragment.currentPage == 1 && position == 0 || position == 1) {
			// Pager page 1 becomes tab 2, and page 0 becomes tab 1 when the main fragment's
			// current page is 1; otherwise page 0 stays tab 0.
			position += 1;
		}
		new StringBuilder("View Pager onPageSelected=").append(Calendar.getInstance().getTimeInMillis());
		// During a drag or settle, onPageScrolled already moves the strip, so snapping here only
		// happens when idle.
		if (scrollState == ViewPager.SCROLL_STATE_IDLE) {
			tabLayout.onViewPagerPageChanged(position, 0.0F);
			tabLayout.scrollToTab(position, 0);
		}
		if (tabLayout.pageChangeListener != null) {
			tabLayout.pageChangeListener.onPageSelected(position);
		}
	}

	@Override
	public final void onPageScrolled(int position, float positionOffset,
											 int positionOffsetPixels) {
		if (tabLayout.mainFragment.currentPage == 1 && position == 0 || position == 1) {
			position += 1;
		}

		final int tabCount = tabLayout.tabStrip.getChildCount();
		if (tabCount == 0 || position < 0 || position >= tabCount) {
			// Position is outside the tab strip
			return;
		}

		tabLayout.onViewPagerPageChanged(position, positionOffset);
		final View selectedTitle = tabLayout.tabStrip.getChildAt(position);
		// Scroll further by the share of the tab's width already swiped; a 200-pixel tab at offset
		// 0.25 adds 50 pixels.
		final int extraOffset = selectedTitle != null
				? (int) (selectedTitle.getWidth() * positionOffset)
				: 0;
		tabLayout.scrollToTab(position, extraOffset);

		if (tabLayout.pageChangeListener != null) {
			tabLayout.pageChangeListener.onPageScrolled(position,
					positionOffset,
					positionOffsetPixels);
		}
	}

	@Override
	public final void onPageScrollStateChanged(int state) {
		new StringBuilder("View Pager onPageScrollStateChanged=").append(Calendar.getInstance().getTimeInMillis());
		scrollState = state;
		if (tabLayout.pageChangeListener != null) {
			tabLayout.pageChangeListener.onPageScrollStateChanged(state);
		}
	}
}
