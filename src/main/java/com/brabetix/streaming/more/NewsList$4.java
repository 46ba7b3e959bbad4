/*
 * Callback for one news list request, carrying the type that was requested. Every outcome posts a
 * Runnable to the main looper, so the view work runs on the UI thread. NewsList$4$1 handles
 * failure, NewsList$4$2 a non-success status, and NewsList$4$3 parses the body bytes otherwise.
 */
package com.brabetix.streaming.more;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;

final class NewsList$4 implements Callback {
	final NewsList list;
	final String type;

	NewsList$4(NewsList list, String type) {
		this.list = list;
		this.type = type;
	}

	@Override
	public final void onFailure(Request failedRequest, IOException e) {
		new Handler(Looper.getMainLooper()).post(new NewsList$4$1(this));
	}
	@Override
	public final void onResponse(Response response) throws IOException {
		// When isSuccessful() is false, cleanup is posted and the body is closed unread.
		if (!response.isSuccessful()) {
			new Handler(Looper.getMainLooper()).post(new NewsList$4$2(this));
			response.body().close();
			return;
		}
		// The body is read fully here, so the posted Runnable gets complete data and does no I/O
		// on the main thread.
		final byte[] bytes = response.body().bytes();
		new Handler(Looper.getMainLooper()).post(new NewsList$4$3(this, bytes));
	}
}
