/*
 * Negative button of the NVDR confirmation: unchecks the NVDR switch, records NVDR as off in
 * savedSetting and closes the dialog without re-evaluating unsaved changes.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

class NvdrCancelListener implements DialogInterface.OnClickListener {
	final NvdrClickListener parent;

	NvdrCancelListener(NvdrClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		parent.fragment.nvdrSwitch.setChecked(false);
		parent.fragment.savedSetting.isNVDR = false;
		dialog.cancel();
	}
}
