/*
 * Toggles the fragment's expanded quote details and records the change as an analytics event
 * before the toggle.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.LinearLayout;

import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.ks.R;

final class QuoteFragment$7 implements View.OnClickListener {
	final QuoteFragment fragment;
	final LinearLayout bottomLayout;
	final LinearLayout topLayout;

	QuoteFragment$7(QuoteFragment fragment, LinearLayout topLayout, LinearLayout bottomLayout) {
		this.fragment = fragment;
		this.topLayout = topLayout;
		this.bottomLayout = bottomLayout;
	}

	@Override
	public final void onClick(View v) {
		// The label reflects the state before toggling: "More" is sent when moreState was true,
		// which is the press that shows the layouts.
		EventTracker.track(fragment.getActivity(), new TrackEvent(
				EventCategory.Android_Realtime_Quote.toString(),
				EventAction.Expand.toString(),
				(fragment.moreState) ? "More" : "Hide"));
		// After the flip, true means collapsed. Both layouts become GONE and the button offers
		// "more". False shows both layouts and the button offers "hide".
		fragment.moreState = !fragment.moreState;
		if (fragment.moreState) {
			fragment.more.setText(fragment.getString(R.string.quote_more));
			topLayout.setVisibility(View.GONE);
			bottomLayout.setVisibility(View.GONE);
		} else {
			fragment.more.setText(fragment.getString(R.string.quote_hide));
			topLayout.setVisibility(View.VISIBLE);
			bottomLayout.setVisibility(View.VISIBLE);
		}
	}
}
