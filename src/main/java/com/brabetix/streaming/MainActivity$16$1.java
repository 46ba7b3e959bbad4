/*
 * Runs on the UI thread after the derivatives request fails: hides the header progress line and
 * makes the account list button clickable again.
 */
package com.brabetix.streaming;

import android.view.View;

final class MainActivity$16$1 implements Runnable {
	final MainActivity$16 outer;

	MainActivity$16$1(MainActivity$16 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		this.outer.activity.linlaHeaderProgressLine.setVisibility(View.GONE);
		this.outer.activity.accountListBtn.setClickable(true);
	}
}
