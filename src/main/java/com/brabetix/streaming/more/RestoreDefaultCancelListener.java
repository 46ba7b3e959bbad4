/*
 * Negative button of the restore-defaults prompt; it only closes the dialog and leaves every
 * setting as edited.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

class RestoreDefaultCancelListener implements DialogInterface.OnClickListener {
	final RestoreDefaultClickListener parent;

	RestoreDefaultCancelListener(RestoreDefaultClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
