/*
 * OkHttp callback for a derivative cancel request. A response of any HTTP status dismisses the
 * progress dialog on the callback thread and posts the body text to ClickFragment$16$2. A
 * transport failure posts ClickFragment$16$1, which dismisses the dialog on the main thread
 * instead.
 */
package com.brabetix.streaming.buysell;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;

import java.io.IOException;

final class ClickFragment$16 implements Callback {
    final ClickFragment fragment;
    final AlertDialog dialog;
    
    ClickFragment$16(final ClickFragment fragment, final AlertDialog dialog) {
        this.fragment = fragment;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(final Response response) throws IOException {
        this.dialog.dismiss();
        final byte[] body = response.body().bytes();
        // The body is decoded with the platform default charset before it is posted.
        new Handler(Looper.getMainLooper()).post(new ClickFragment$16$2(this, new String(body)));
    }

    @Override
    public final void onFailure(Request failedRequest, final IOException ex) {
        new Handler(Looper.getMainLooper()).post(new ClickFragment$16$1(this));
    }
}
