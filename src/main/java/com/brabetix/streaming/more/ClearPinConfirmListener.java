/*
 * Positive button of the clear-saved-PIN prompt: resets the saved PIN in SettingManager, unchecks
 * the save-PIN switch, then opens the More sub-tab used for PIN change.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

import com.brabetix.streaming.account.SettingManager;

class ClearPinConfirmListener implements DialogInterface.OnClickListener {
	final SettingFragment fragment;

	ClearPinConfirmListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		// Clear save pin value
		SettingManager.getInstance().resetSavePin();
		fragment.savePINSwitch.setChecked(false);
		fragment.openMoreTab();
	}
}
