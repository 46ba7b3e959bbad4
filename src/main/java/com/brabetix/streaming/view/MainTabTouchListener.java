/*
 * Handles presses on the main tab layout's tab views. On ACTION_DOWN it finds which strip child
 * was touched. For the custom tab position whose page type is 5, it asks the MainActivity to log
 * out and launch another app. If the activity returns false, a VIEW intent opens the Play Store
 * listing, using the configured app link as the package id. Any other tab makes the activity
 * navigate to that position. Every path returns false, so the touch is never consumed here.
 */
package com.brabetix.streaming.view;

import android.content.Intent;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;

import java.util.Calendar;

final class MainTabTouchListener
    implements android.view.View.OnTouchListener
{

	private MainTabTouchListener(StreamingMainSlidingTabLayout streamingSlidingTabLayout)
	{
        layout = streamingSlidingTabLayout;
	}

	MainTabTouchListener(StreamingMainSlidingTabLayout streamingSlidingTabLayout, byte byte0)
	{
        this(streamingSlidingTabLayout);
	}

	@Override
	public final boolean onTouch(View view, MotionEvent motionevent)
	{
		// Action 0 is MotionEvent.ACTION_DOWN; moves and releases go straight to returning false.
		if(motionevent.getAction() == 0)
		{
			Calendar calendar = Calendar.getInstance();
            (new StringBuilder("Touch.ACTION_DOWN=")).append(calendar.getTimeInMillis());
			// A linear search maps the touched view to its index, and a view that is not in the
			// strip does nothing.
			for(int i = 0; i < layout.tabStrip.getChildCount(); i++)
				if(view == layout.tabStrip.getChildAt(i))
				{
                    (new StringBuilder("Page Type: ")).append(SessionState.getInstance().customizer.getMainCustomPageType());
                    (new StringBuilder("URL: ")).append(SessionState.getInstance().customizer.getPageUrl(0));
					if(SessionState.getInstance().customizer.getCustom0Position() == i && SessionState.getInstance().customizer.getMainCustomPageType() == 5)
					{
                        (new StringBuilder("URL: ")).append(SessionState.getInstance().customizer.getPageUrl(0)).append(" App: ").append(SessionState.getInstance().customizer.getMainCustomAppLink());
						// The layout's context must be a MainActivity, or this cast throws
						// ClassCastException.
						if(!((MainActivity)layout.getContext()).logoutAndLaunch(SessionState.getInstance().customizer.getPageUrl(0), SessionState.getInstance().customizer.getMainCustomAppLink()))
							view.getContext().startActivity(new Intent("android.intent.action.VIEW", Uri.parse((new StringBuilder("https://play.google.com/store/apps/details?id=")).append(SessionState.getInstance().customizer.getMainCustomAppLink()).toString())));
						return false;
					}

					((MainActivity)layout.getContext()).navigateToPosition(i);
					return false;
				}

			return false;
		} else
		{
			return false;
		}
	}

	final StreamingMainSlidingTabLayout layout;
}
