package com.brabetix.streaming.buysell;

import android.os.Handler;
import android.os.Looper;

import com.a.a.af;
import com.a.a.i;

import java.io.IOException;

/**
 * Both outcomes are posted to the main looper, because the fragment's views may only be touched on
 * the UI thread.
 */
final class ClickRequestCallback implements i {

	final ClickFragment fragment;

	ClickRequestCallback(ClickFragment clickFragment) {
		this.fragment = clickFragment;
	}

	@Override
	public void a(af response) throws IOException {
		// The bytes are read here, before posting, so the posted task only gets a finished array.
		byte[] buffer = response.g.d();
		new Handler(Looper.getMainLooper()).post(
				new ClickRequestSuccessTask(this, buffer));
	}

	@Override
	public void a(IOException e) {
		new Handler(Looper.getMainLooper()).post(new ClickRequestErrorTask(this));
	}

}
