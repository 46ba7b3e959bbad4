/*
 * Same contract as BmDialogCallback, but the order is a StreamingSeosOrder.
 */
package com.brabetix.streaming.portfolio.value;

import android.app.Dialog;

import com.brabetix.binary.StreamingSeosOrder;

public interface BvDialogCallback {
	void onSubmit(Dialog dialog, StreamingSeosOrder order, String pin);
	void onCancel(Dialog dialog);
}
