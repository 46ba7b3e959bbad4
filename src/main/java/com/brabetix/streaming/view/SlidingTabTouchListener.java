/*
 * Switches the ViewPager to the tab whose view receives an ACTION_DOWN press, found by its index
 * among the tab strip's children. It returns false in every case, so the touched view still
 * handles the event itself.
 */
package com.brabetix.streaming.view;

import android.view.MotionEvent;
import android.view.View;

import java.util.Calendar;

final class SlidingTabTouchListener
    implements android.view.View.OnTouchListener
{

	private SlidingTabTouchListener(StreamingSlidingTabLayout streamingslidingtablayout)
	{
        layout = streamingslidingtablayout;
	}

	SlidingTabTouchListener(StreamingSlidingTabLayout streamingslidingtablayout, byte byte0)
	{
        this(streamingslidingtablayout);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		Calendar calendar = Calendar.getInstance();
        (new StringBuilder("Touch=")).append(calendar.getTimeInMillis());
		if(motionevent.getAction() != 0)
			return false;
		else
		{
			for(int i = 0; i < layout.tabStrip.getChildCount(); i++)
				if(view == layout.tabStrip.getChildAt(i))
				{
                    // Passing false turns off smooth scrolling, so the page jumps directly instead
                    // of animating.
                    layout.viewPager.setCurrentItem(i, false);
					return false;
				}

			return false;
		}
	}

	final StreamingSlidingTabLayout layout;
}
