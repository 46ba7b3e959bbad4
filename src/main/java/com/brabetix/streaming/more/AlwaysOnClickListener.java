/*
 * Reacts to the always-on toggle. Switching it off is recorded at once. Switching it on first asks
 * for confirmation in a dialog whose buttons are AlwaysOnConfirmListener and
 * AlwaysOnCancelListener, and both of those reach the setting fragment through this object's
 * fragment field.
 */
package com.brabetix.streaming.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.ToggleButton;

import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.ks.R;

class AlwaysOnClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	AlwaysOnClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(final View v) {
		// After the click, isChecked already holds the new state, so the same value is tracked as
		// On or Off and picks the branch.
		final boolean checked = ((ToggleButton) v).isChecked();
		EventTracker.track(fragment.getActivity(), new TrackEvent(EventCategory.Android_More_Setting.toString(), EventAction.Always_On.toString(),
				checked ? "On" : "Off"));

		if (checked) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
			builder.setTitle(fragment.getString(R.string.alert_confirm_title));
			builder.setMessage(fragment.getString(R.string.alert_confirm_always_on_mode));
			builder.setCancelable(true);
			// Backing out of the dialog unchecks the toggle but leaves savedSetting alone, since
			// enabled has not been set to true on this path.
			builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialogInterface) {
					((ToggleButton) v).setChecked(false);
				}
			});

			builder.setPositiveButton(fragment.getString(R.string.alert_confirm), new AlwaysOnConfirmListener(this));

			builder.setNegativeButton(fragment.getString(R.string.alert_cancel), new AlwaysOnCancelListener(this));
			AlertDialog dialog = builder.create();
			dialog.show();
		} else {
			// In this branch checked is always false.
			fragment.savedSetting.localSettingValue.enabled = checked;
			fragment.refreshSaveState();
		}
	}
}
