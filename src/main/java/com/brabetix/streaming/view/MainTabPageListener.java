/*
 * Reacts to page selection in the main tab layout's ViewPager by moving the highlight between the
 * bottom tab views in its tab strip. It writes the new index into the strip's selectedPosition. It
 * then gives the previously selected child the normal tabbar text and background colours and the
 * new child the highlight colours, toggling their selected flags. Finally it stores the new index
 * as previousSelectedPosition. Scroll callbacks are ignored, and each selection is passed on to
 * the layout's pageChangeListener when one is set.
 */
package com.brabetix.streaming.view;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.ColorUtil;

import java.util.Calendar;

final class MainTabPageListener implements ViewPager.OnPageChangeListener
{

	private MainTabPageListener(StreamingMainSlidingTabLayout streamingMainSlidingTabLayout)
    {
        layout = streamingMainSlidingTabLayout;
	}

	/**
	 * The byte parameter is never read; it only picks this constructor.
	 */
	MainTabPageListener(StreamingMainSlidingTabLayout streamingMainSlidingTabLayout, byte byte0)
	{
        this(streamingMainSlidingTabLayout);
	}

	@Override
	public final void onPageScrollStateChanged(int i)
	{
	}

	@Override
	public final void onPageScrolled(int i, float f, int j)
	{
	}

	@Override
	public final void onPageSelected(int i)
	{
		Calendar calendar = Calendar.getInstance();
        (new StringBuilder("View Pager onPageSelected=")).append(calendar.getTimeInMillis());
        StreamingMainSlidingTabStrip streamingmainslidingtabstrip = layout.tabStrip;
        streamingmainslidingtabstrip.selectedPosition = i;
        (new StringBuilder("mSelectedPosition[")).append(streamingmainslidingtabstrip.selectedPosition).append("]pSelectedPosition[").append(streamingmainslidingtabstrip.previousSelectedPosition).append("]");
        // A negative previous position means no tab has been styled yet, so the strip is only
        // redrawn. previousSelectedPosition is left as it is, so while it stays negative, later
        // selections in this listener keep taking this branch.
        if (streamingmainslidingtabstrip.previousSelectedPosition < 0)
        {
            streamingmainslidingtabstrip.invalidate();
        } else
        {
            if (streamingmainslidingtabstrip.previousSelectedPosition >= 0)
            {
                android.view.View view = streamingmainslidingtabstrip.getChildAt(streamingmainslidingtabstrip.previousSelectedPosition);
                // Each tab child must contain the bottom_menu_wraper and bottom_icon_label views,
                // or the colour calls below get null views.
                LinearLayout linearlayout = (LinearLayout)view.findViewById(R.id.bottom_menu_wraper);
                TextView textview = (TextView)view.findViewById(R.id.bottom_icon_label);
                ColorUtil.setTextColor(textview, com.brabetix.streaming.theme.ComponentColor.tabbarText.toString());
                ColorUtil.setLayoutColor(linearlayout, com.brabetix.streaming.theme.ComponentColor.tabbarBg.toString());

                streamingmainslidingtabstrip.getChildAt(streamingmainslidingtabstrip.previousSelectedPosition).setSelected(false);
            }
            if (streamingmainslidingtabstrip.selectedPosition >= 0)
            {
                android.view.View view1 = streamingmainslidingtabstrip.getChildAt(streamingmainslidingtabstrip.selectedPosition);
                LinearLayout linearlayout1 = (LinearLayout)view1.findViewById(R.id.bottom_menu_wraper);
                TextView textview1 = (TextView)view1.findViewById(R.id.bottom_icon_label);

                ColorUtil.setTextColor(textview1, com.brabetix.streaming.theme.ComponentColor.tabbarTextHilight.toString());
                ColorUtil.setLayoutColor(linearlayout1, com.brabetix.streaming.theme.ComponentColor.tabbarBgHilight.toString());
                streamingmainslidingtabstrip.getChildAt(streamingmainslidingtabstrip.selectedPosition).setSelected(true);
            }
            // Stored so the next selection knows which child to un-highlight. For example, moving
            // from tab 1 to tab 3 resets child 1, highlights child 3, then stores 3.
            streamingmainslidingtabstrip.previousSelectedPosition = streamingmainslidingtabstrip.selectedPosition;
        }
        // Forwarded from both branches, after the strip has been updated.
        if (layout.pageChangeListener != null)
        {
            layout.pageChangeListener.onPageSelected(i);
        }
	}

	final StreamingMainSlidingTabLayout layout;
}
