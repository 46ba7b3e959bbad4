package com.brabetix.streaming;

import android.os.Handler;
import android.os.Looper;

import com.a.a.af;
import com.a.a.i;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;

/**
 * Callback for the derivatives account info request. Both outcomes remove the request name from
 * requestTags before any UI work is posted.
 */
final class MainActivity$16 implements i {
	final MainActivity activity;
	final PropertyBag request;

	MainActivity$16(MainActivity activity, PropertyBag request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final void a(af response) throws IOException {
		this.activity.requestTags.remove(this.request.name);
		if (!response.a()) {
			response.g.close();
			this.activity.runOnUiThread(new MainActivity$16$2(this));
		} else {
			// The body is read on the callback thread. Parsing and view updates are posted to the
			// main looper.
			byte[] bytes = response.g.d();
			new Handler(Looper.getMainLooper()).post(new MainActivity$16$3(this, bytes));
			this.activity.accountListBtn.setClickable(true);
		}
	}

	@Override
	public final void a(IOException e) {
		this.activity.requestTags.remove(this.request.name);
		MainActivity.logger.warn("Request fail at reqDV", e);
		this.activity.runOnUiThread(new MainActivity$16$1(this));
	}
}
