/*
 * Implemented by whoever opens the PIN dialog, which calls back on save or cancel.
 */
package com.brabetix.streaming.more.dialog;

public interface PinSaveListener {

	void onPinSaved();
	
	void onPinCancelled();
}
