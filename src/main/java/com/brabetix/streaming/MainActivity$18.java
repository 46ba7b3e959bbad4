/*
 * Dialog button listener whose onClick is empty, so pressing the button runs no code of this
 * class.
 */
package com.brabetix.streaming;

import android.content.DialogInterface;

final class MainActivity$18 implements DialogInterface.OnClickListener {
	final MainActivity activity;

	MainActivity$18(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
	}
}
