/*
 * Gives the touched view a pressed highlight by hand and consumes every touch event it receives.
 */
package com.brabetix.streaming.realtime;

import android.view.MotionEvent;
import android.view.View;

final class QuoteFragment$8 implements View.OnTouchListener {
	final QuoteFragment fragment;

	QuoteFragment$8(QuoteFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final boolean onTouch(View v, MotionEvent ev) {
		// Move counts with up and cancel, so dragging clears the highlight. Down and any other
		// action set darker gray.
		if (ev.getAction() == MotionEvent.ACTION_UP ||
				ev.getAction() == MotionEvent.ACTION_MOVE ||
				ev.getAction() == MotionEvent.ACTION_CANCEL) {
			v.setBackgroundColor(0);
		} else {
			v.setBackgroundResource(android.R.color.darker_gray);
		}
		// Returning true for every event means the view's own touch handling never runs, so no
		// click fires from this view.
		return true;
	}
}
