/*
 * Dialog button listener that logs out through the stored activity, whichever button is pressed.
 */
package com.brabetix.streaming.common;

import android.app.Activity;
import android.content.DialogInterface;

import com.brabetix.streaming.MainActivity;

public final class AlertDialogs$1 implements DialogInterface.OnClickListener {
    final Activity activity;

    public AlertDialogs$1(Activity activity) {
        super();
        this.activity = activity;
    }

	/**
	 * Throws ClassCastException unless the stored activity is a MainActivity.
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		((MainActivity)activity).performLogout();
	}
}
