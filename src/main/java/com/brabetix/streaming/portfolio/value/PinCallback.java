/*
 * Receives the PIN typed into a dialog together with the fragment that asked for it.
 */
package com.brabetix.streaming.portfolio.value;

import android.app.DialogFragment;

public interface PinCallback {
	void onPinEntered(DialogFragment dialog, String pin);
}
