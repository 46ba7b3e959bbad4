/*
 * Asks for confirmation before restoring default settings. The positive button is
 * RestoreDefaultConfirmListener and the negative button is RestoreDefaultCancelListener; both are
 * given this object so they can reach the setting fragment.
 */
package com.brabetix.streaming.more;

import android.app.AlertDialog;
import android.view.View;

import com.brabetix.streaming.ks.R;

class RestoreDefaultClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	RestoreDefaultClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		AlertDialog.Builder builder = new AlertDialog.Builder(fragment.mainActivity);
		builder.setTitle(fragment.getString(R.string.alert_confirm_title));
		builder.setMessage(fragment.getString(R.string.alert_confirm_restore_default_setting));
		// The dialog is cancelable, so backing out changes nothing.
		builder.setCancelable(true);

		builder.setPositiveButton(fragment.getString(R.string.alert_confirm), new RestoreDefaultConfirmListener(this));

		builder.setNegativeButton(fragment.getString(R.string.alert_cancel), new RestoreDefaultCancelListener(this));
		builder.create().show();

	}
}
