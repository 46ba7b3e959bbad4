/*
 * Tracks the confirmation-popup toggle as On or Off, then copies the new checked state into
 * savedSetting and re-evaluates unsaved changes.
 */
package com.brabetix.streaming.more;

import android.view.View;
import android.widget.ToggleButton;

import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;

class ConfirmPopupClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	ConfirmPopupClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		// The state is read once, so the tracked label and the stored value always agree.
		final boolean checked = ((ToggleButton) v).isChecked();
		EventTracker.track(fragment.getActivity(), new TrackEvent(EventCategory.Android_More_Setting.toString(), EventAction.Confirm_Popup.toString(),
				checked ? "On" : "Off"));

		fragment.savedSetting.isConfirmationPopup = checked;
		fragment.refreshSaveState();
	}
}
