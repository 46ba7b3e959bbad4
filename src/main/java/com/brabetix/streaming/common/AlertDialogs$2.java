/*
 * Dialog key listener that logs out through the stored activity when the back key is released.
 */
package com.brabetix.streaming.common;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.KeyEvent;

import com.brabetix.streaming.MainActivity;

public final class AlertDialogs$2 implements DialogInterface.OnKeyListener {
    final Activity activity;

    public AlertDialogs$2(Activity activity) {
        super();
        this.activity = activity;
    }

	@Override
	public final boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true consumes every key, so back never closes the dialog itself and only its
		// release triggers logout.
		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_UP) {
			((MainActivity)activity).performLogout();
		}
		return true;
	}
}
