/*
 * Cancel listener that records an analytics event when the dialog is cancelled. It sends a
 * TrackEvent with category Android_NotiPopup_Order and action Cancel through EventTracker, using
 * the application context, and does not touch the dialog.
 */
package com.brabetix.streaming;

import android.content.DialogInterface;

import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;

final class MainActivity$10 implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	MainActivity$10(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		EventTracker.track(this.activity.getApplicationContext(), new TrackEvent(EventCategory.Android_NotiPopup_Order.toString(), EventAction.Cancel.toString()));
	}
}
