/*
 * Shows a fixed error dialog on the UI thread when the equity response is not successful.
 */
package com.brabetix.streaming;

final class MainActivity$15$2 implements Runnable {
	final MainActivity$15 outer;

	MainActivity$15$2(MainActivity$15 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		this.outer.activity.showMessageDialog("Error", "Cannot load account information");
	}
}
