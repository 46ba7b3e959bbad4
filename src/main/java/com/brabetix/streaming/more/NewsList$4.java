package com.brabetix.streaming.more;

import android.os.Handler;
import android.os.Looper;

import com.a.a.af;
import com.a.a.i;

import java.io.IOException;

/**
 * Reply callback for loadNews. View work is posted to the main looper, so views are touched only
 * there.
 */
final class NewsList$4 implements i {
	final NewsList list;
	final String type;

	NewsList$4(NewsList list, String type) {
		this.list = list;
		this.type = type;
	}

	@Override
	public final void a(IOException e) {
		new Handler(Looper.getMainLooper()).post(new NewsList$4$1(this));
	}
	@Override
	public final void a(af response) throws IOException {
		// When a() is false, cleanup is posted and the body is closed unread.
		if (!response.a()) {
			new Handler(Looper.getMainLooper()).post(new NewsList$4$2(this));
			response.g.close();
			return;
		}
		final byte[] bytes = response.g.d();
		new Handler(Looper.getMainLooper()).post(new NewsList$4$3(this, bytes));
	}
}
