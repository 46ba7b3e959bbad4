/*
 * Sends every touch on a view to the fragment's gesture detector. It first overwrites the event's
 * source with the view's id. The detector's result is returned as whether the touch was consumed.
 */
package com.brabetix.streaming.buysell;

import android.view.MotionEvent;
import android.view.View;

final class GestureTouchListener implements View.OnTouchListener {

	final ClickFragment fragment;

	GestureTouchListener(ClickFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		event.setSource(v.getId());
		return fragment.gestureDetector.onTouchEvent(event);
	}
}
