/*
 * Handles the NVDR toggle. Switching it off is stored at once. Switching it on needs confirmation
 * in a dialog whose buttons are NvdrConfirmListener and NvdrCancelListener, each given this object
 * to reach the fragment.
 */
package com.brabetix.streaming.more;

import android.app.AlertDialog;
import android.view.View;
import android.widget.ToggleButton;

import com.brabetix.streaming.ks.R;

class NvdrClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	NvdrClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		final boolean checked = ((ToggleButton) v).isChecked();

		if (checked) {
			AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
			builder.setTitle(fragment.getString(R.string.alert_confirm_title));
			builder.setMessage(fragment.getString(R.string.alert_confirm_nvdr));
			// No cancel listener is set, so dismissing with back keeps the toggle checked and
			// leaves savedSetting unchanged.
			builder.setCancelable(true);

			builder.setPositiveButton(fragment.getString(R.string.alert_confirm), new NvdrConfirmListener(this));

			builder.setNegativeButton(fragment.getString(R.string.alert_cancel), new NvdrCancelListener(this));
			builder.create().show();
		} else {
			// Here checked is always false.
			fragment.savedSetting.isNVDR = checked;
			fragment.refreshSaveState();
		}
	}
}
