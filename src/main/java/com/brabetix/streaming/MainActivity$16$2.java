/*
 * Shows a fixed error dialog on the UI thread when the derivatives response is not successful.
 */
package com.brabetix.streaming;

final class MainActivity$16$2 implements Runnable {
	final MainActivity$16 outer;

	MainActivity$16$2(MainActivity$16 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		this.outer.activity.showMessageDialog("Error", "Cannot load account information");
	}
}
