/*
 * Tracks device orientation at normal sensor rate and updates the quote fragment's active and
 * suppressRefresh flags.
 */
package com.brabetix.streaming.realtime;

import android.content.Context;
import android.hardware.SensorManager;
import android.view.OrientationEventListener;

import com.brabetix.streaming.event.BoolEvent;

final class QuoteFragment$9 extends OrientationEventListener {
	final QuoteFragment fragment;

	QuoteFragment$9(QuoteFragment fragment, Context context) {
		super(context, SensorManager.SENSOR_DELAY_NORMAL);
		this.fragment = fragment;
	}

	@Override
	public final void onOrientationChanged(int orientation) {
		// While the fragment isn't visible, the listener only marks it active.
		if (!fragment.getUserVisibleHint()) {
			fragment.active = true;
		} else {
			if (QuoteFragment.isLandscapeRotation(orientation)) {
				fragment.active = false;
				fragment.suppressRefresh = false;
				// active was set to false just above, so the event sent on a landscape turn always
				// carries false.
				fragment.streamClient.getSession().subscribe(new BoolEvent(fragment.active));
			} else {
				fragment.active = true;
				fragment.suppressRefresh = true;
			}
		}
	}
}
