/*
 * Receives an OkHttp call's result on a background thread. On success it reads the whole response
 * body into bytes here. It then posts ClickRequestSuccessTask, or ClickRequestErrorTask on
 * failure, to the main looper, so the fragment is only touched on the UI thread.
 */
package com.brabetix.streaming.buysell;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;

final class ClickRequestCallback implements Callback {

	final ClickFragment fragment;

	ClickRequestCallback(ClickFragment clickFragment) {
		this.fragment = clickFragment;
	}

	@Override
	public void onResponse(Response response) throws IOException {
		byte[] buffer = response.body().bytes();
		new Handler(Looper.getMainLooper()).post(
				new ClickRequestSuccessTask(this, buffer));
	}

	@Override
	public void onFailure(Request failedRequest, IOException e) {
		new Handler(Looper.getMainLooper()).post(new ClickRequestErrorTask(this));
	}

}
