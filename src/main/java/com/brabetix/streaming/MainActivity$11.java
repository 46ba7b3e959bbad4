package com.brabetix.streaming;

import android.content.DialogInterface;

/**
 * When the dialog is cancelled, it is removed from the activity's dialogs collection.
 */
final class MainActivity$11 implements DialogInterface.OnCancelListener {
	final MainActivity activity;

	MainActivity$11(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onCancel(DialogInterface dialog) {
		this.activity.dialogs.remove(dialog);
	}
}
