/*
 * OkHttp callback for the equity account info request. Every outcome first removes the request's
 * name from the activity's requestTags. A non-successful response closes the body and shows an
 * error dialog on the UI thread. A transport failure logs a warning and re-enables the UI.
 */
package com.brabetix.streaming;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.account2.AccountEquityInfo;

import java.io.IOException;

final class MainActivity$15 implements Callback {
	final MainActivity activity;
	final PropertyBag request;
	final AccountEquityInfo accountRequest;

	MainActivity$15(MainActivity activity, PropertyBag request, AccountEquityInfo accountRequest) {
		this.activity = activity;
		this.request = request;
		this.accountRequest = accountRequest;
	}

	@Override
	public final void onResponse(Response response) throws IOException {
		this.activity.requestTags.remove(this.request.name);
		if (!response.isSuccessful()) {
			Util.closeQuietly(response.body());
			this.activity.runOnUiThread(new MainActivity$15$2(this));
		} else {
			// The whole body is read on the callback thread, so only the byte array and the
			// account type cross to the main looper for parsing and display.
			byte[] bytes = response.body().bytes();
			new Handler(Looper.getMainLooper()).post(new MainActivity$15$3(this, bytes));
		}
	}

	@Override
	public final void onFailure(Request failedRequest, IOException e) {
		this.activity.requestTags.remove(this.request.name);
		MainActivity.logger.warn("Request fail at reqEQ", e);
		this.activity.runOnUiThread(new MainActivity$15$1(this));
	}
}
