/*
 * Posted by the timer task to the activity's handler. It calls DeviceInfo.checkAsync with the
 * application context and reports to RealtimeUserTracker only when that check returns true.
 */
package com.brabetix.streaming;

import com.brabetix.streaming.config.RealtimeUserTracker;
import com.brabetix.streaming.util.DeviceInfo;

final class MainActivity$1$1 implements Runnable {
	final MainActivity$1 outer;

	MainActivity$1$1(MainActivity$1 outer) {
		this.outer = outer;
	}

	@Override
	public final void run() {
		if (DeviceInfo.checkAsync(this.outer.activity.getApplicationContext())) {
			RealtimeUserTracker.trackRealtimeUser(this.outer.activity.getApplicationContext());
		}
	}
}
