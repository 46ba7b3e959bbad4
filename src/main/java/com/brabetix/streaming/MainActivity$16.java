/*
 * OkHttp callback for the derivatives account info request. Each outcome first removes the
 * request's name from requestTags. A non-successful response closes the body and shows an error
 * dialog. A success reads the body on the callback thread and posts the bytes to the main looper.
 * A failure logs a warning and re-enables the UI.
 */
package com.brabetix.streaming;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.net.response.PropertyBag;

import java.io.IOException;

final class MainActivity$16 implements Callback {
	final MainActivity activity;
	final PropertyBag request;

	MainActivity$16(MainActivity activity, PropertyBag request) {
		this.activity = activity;
		this.request = request;
	}

	@Override
	public final void onResponse(Response response) throws IOException {
		this.activity.requestTags.remove(this.request.name);
		if (!response.isSuccessful()) {
			Util.closeQuietly(response.body());
			this.activity.runOnUiThread(new MainActivity$16$2(this));
		} else {
			byte[] bytes = response.body().bytes();
			new Handler(Looper.getMainLooper()).post(new MainActivity$16$3(this, bytes));
		}
	}

	@Override
	public final void onFailure(Request failedRequest, IOException e) {
		this.activity.requestTags.remove(this.request.name);
		MainActivity.logger.warn("Request fail at reqDV", e);
		this.activity.runOnUiThread(new MainActivity$16$1(this));
	}
}
