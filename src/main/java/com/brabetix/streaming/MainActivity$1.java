/*
 * Timer task that, on each run, hands the tracking work to the activity's handler, so it runs on
 * that handler's thread rather than the timer thread.
 */
package com.brabetix.streaming;

import java.util.TimerTask;

final class MainActivity$1 extends TimerTask {
	final MainActivity activity;

	MainActivity$1(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void run() {
		this.activity.handler.post(new MainActivity$1$1(this));
	}
}
