/*
 * Maps a tapped tab in the sliding strip to a pager page and a main-fragment page.
 */
package com.brabetix.streaming.view;

import android.view.View;

final class TabClickListener implements View.OnClickListener {
	final StreamingBSSlidingTabLayout tabLayout;
	
	TabClickListener(StreamingBSSlidingTabLayout tabLayout) {
		this.tabLayout = tabLayout;
	}

	TabClickListener(StreamingBSSlidingTabLayout tabLayout, byte unused) {
		this(tabLayout);
	}

	@Override
	public final void onClick(View v) {
		for (int i = 0; i < tabLayout.tabStrip.getChildCount(); i++) {
			if (v == tabLayout.tabStrip.getChildAt(i)) {
				new StringBuilder("Swipe page Click Child [").append(i).append("]");
				// Tab 2 has its own pager page 1. Every other tab shares pager page 0 and is told
				// apart by the main fragment's selectPage, which is skipped when no main fragment
				// is set.
				if (i == 2) {
					tabLayout.viewPager.setCurrentItem(1, false);
				} else {
					tabLayout.viewPager.setCurrentItem(0, false);
					if(tabLayout.mainFragment != null) {
						tabLayout.mainFragment.selectPage(i);
					}
				}
				break;
			}
		}
	}
}
