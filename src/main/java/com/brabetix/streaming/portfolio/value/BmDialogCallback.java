/*
 * Receives the outcome of an order dialog: the StreamingOrder with the entered PIN on submit, or a
 * cancel.
 */
package com.brabetix.streaming.portfolio.value;

import android.app.Dialog;

import com.brabetix.binary.StreamingOrder;

public interface BmDialogCallback {
	void onSubmit(Dialog dialog, StreamingOrder order, String pin);
	void onCancel(Dialog dialog);
}
