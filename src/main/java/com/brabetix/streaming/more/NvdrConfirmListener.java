/*
 * Positive button of the NVDR confirmation: records NVDR as on in savedSetting, re-evaluates
 * unsaved changes and closes the dialog; the toggle is already checked.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

class NvdrConfirmListener implements DialogInterface.OnClickListener {
	final NvdrClickListener parent;

	NvdrConfirmListener(NvdrClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.fragment.savedSetting.isNVDR = true;
		parent.fragment.refreshSaveState();
		dialog.cancel();
	}
}
