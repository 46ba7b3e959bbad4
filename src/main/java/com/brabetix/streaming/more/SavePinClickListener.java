/*
 * Handles the save-PIN toggle. Switching it on opens SavePINDialogFragment with the setting
 * fragment as listener, which has onPinSaved and onPinCancelled for the outcome. Switching it off
 * clears the PIN choice in savedSetting and re-evaluates unsaved changes.
 */
package com.brabetix.streaming.more;

import android.app.DialogFragment;
import android.view.View;
import android.widget.ToggleButton;

import com.brabetix.streaming.account2.CodeConstants;
import com.brabetix.streaming.account2.CopyableRecord;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.more.dialog.SavePINDialogFragment;

class SavePinClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	SavePinClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		final boolean checked = ((ToggleButton) v).isChecked();

		EventTracker.track(fragment.getActivity(), new TrackEvent(EventCategory.Android_More_Setting.toString(), EventAction.Save_Pin.toString(),
				checked ? "On" : "Off"));

		if (checked) {
			// savedSetting is not touched here; onPinSaved or onPinCancelled settle the state once
			// the dialog finishes.
			DialogFragment dialog = new SavePINDialogFragment();

			((SavePINDialogFragment) dialog).listener = fragment;
			dialog.show(fragment.mainActivity.getFragmentManager(), "SavePINDialogFragment");

		} else {
			fragment.savedSetting.isSavePin = false;
			// The option is reset to an empty name with CODE_ZERO, the same pair
			// RestoreDefaultConfirmListener uses. compareWithSaved checks both name and value.
			fragment.savedSetting.savePinOption = new CopyableRecord();
			fragment.savedSetting.savePinOption.value = CodeConstants.CODE_ZERO;
			fragment.savedSetting.savePinOption.name = "";

			fragment.refreshSaveState();
		}
	}
}
