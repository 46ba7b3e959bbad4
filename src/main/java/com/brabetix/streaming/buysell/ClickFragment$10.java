/*
 * OkHttp callback for the derivatives order-detail request. It runs off the main thread and posts
 * all UI work to the main looper. The body is read fully here and then parsed on the main thread
 * by ClickFragment$10$2. A transport failure posts ClickFragment$10$1 instead.
 */
package com.brabetix.streaming.buysell;

import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;

final class ClickFragment$10 implements Callback {
    final ClickFragment fragment;
    
    ClickFragment$10(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onResponse(final Response response) throws IOException {
        // The body is read whatever the HTTP status, so a non-2xx reply is parsed like any other.
        final byte[] body = response.body().bytes();
        new Handler(Looper.getMainLooper()).post(new ClickFragment$10$2(this, body));
    }

    @Override
    public final void onFailure(Request failedRequest, final IOException ex) {
        new Handler(Looper.getMainLooper()).post(new ClickFragment$10$1(this));
    }
}
