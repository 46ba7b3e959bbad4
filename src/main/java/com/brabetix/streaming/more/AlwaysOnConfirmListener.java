/*
 * Positive button of the always-on confirmation: records the mode as enabled in savedSetting,
 * re-evaluates unsaved changes, then closes the dialog; the toggle is already checked from the
 * click.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

class AlwaysOnConfirmListener implements DialogInterface.OnClickListener {
	final AlwaysOnClickListener parent;

	AlwaysOnConfirmListener(AlwaysOnClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.fragment.savedSetting.localSettingValue.enabled = true;
		parent.fragment.refreshSaveState();
		dialog.cancel();
	}
}
