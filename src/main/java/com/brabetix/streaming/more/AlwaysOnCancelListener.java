/*
 * Negative button of the always-on confirmation: unchecks the switch, records the mode as disabled
 * in savedSetting and closes the dialog, without calling refreshSaveState.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

class AlwaysOnCancelListener implements DialogInterface.OnClickListener {
	final AlwaysOnClickListener parent;

	AlwaysOnCancelListener(AlwaysOnClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.fragment.alwaysOnModeSwitch.setChecked(false);
		parent.fragment.savedSetting.localSettingValue.enabled = false;
		dialog.cancel();
	}
}
