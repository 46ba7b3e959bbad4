/*
 * Keeps the sliding tab strip in step with its ViewPager. While the pager scrolls, the strip's
 * indicator and the layout's horizontal scroll follow the page offset. On selection they snap to
 * the new tab only when the pager is idle. The last scroll state is kept so onPageSelected can
 * tell a jump made without scrolling from one that happens during a swipe. Callbacks are passed on
 * to the layout's pageChangeListener when it is set.
 */
package com.brabetix.streaming.view;

import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.Calendar;

final class SlidingTabPageListener
    implements ViewPager.OnPageChangeListener
{
	private SlidingTabPageListener(StreamingSlidingTabLayout streamingslidingtablayout)
	{
		scrollState = 0;
        layout = streamingslidingtablayout;
	}

	SlidingTabPageListener(StreamingSlidingTabLayout streamingslidingtablayout, byte byte0)
	{
        this(streamingslidingtablayout);
	}

	@Override
	public final void onPageScrollStateChanged(int i)
	{
		Calendar calendar = Calendar.getInstance();
        (new StringBuilder("View Pager onPageScrollStateChanged=")).append(calendar.getTimeInMillis());
        scrollState = i;
        if(layout.pageChangeListener != null)
            layout.pageChangeListener.onPageScrollStateChanged(i);
	}

	@Override
	public final void onPageScrolled(int i, float f, int j)
	{
		int k = layout.tabStrip.getChildCount();
		// An empty strip or a position outside its children is ignored and not forwarded.
		if(k != 0 && i >= 0 && i < k)
		{
            layout.tabStrip.onPageScrolled(i, f);
			android.view.View view = layout.tabStrip.getChildAt(i);
			int l;
			// Turns the fractional offset into pixels of the current tab's width; for example, an
			// offset of 0.25 on a 200px tab gives 50.
			if(view != null)
				l = (int)(f * (float)view.getWidth());
			else
				l = 0;
            layout.scrollToTab(i, l);
            if(layout.pageChangeListener != null)
                layout.pageChangeListener.onPageScrolled(i, f, j);
		}
	}

	@Override
	public final void onPageSelected(int i)
	{
		Calendar calendar = Calendar.getInstance();
        (new StringBuilder("View Pager onPageSelected=")).append(calendar.getTimeInMillis());
        // Scroll state 0 is idle. During a swipe, onPageScrolled already moves the strip, so this
        // only snaps it when the selection arrives with no scroll in progress.
        if(scrollState == 0)
        {
            layout.tabStrip.onPageScrolled(i, 0.0F);
            layout.scrollToTab(i, 0);
        }
        if(layout.pageChangeListener != null)
            layout.pageChangeListener.onPageSelected(i);
	}

	final StreamingSlidingTabLayout layout;
	private int scrollState;
}
