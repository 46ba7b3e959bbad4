/*
 * Neutral button of the save-changes prompt: it only closes the dialog, so there is no save and no
 * navigation, and the edits stay.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

class SaveChangeCancelListener implements DialogInterface.OnClickListener {
	final SettingFragment fragment;

	SaveChangeCancelListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();
	}
}
