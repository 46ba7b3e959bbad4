/*
 * OkHttp callback for a streaming cancel request. On every outcome it first removes the request's
 * name from the fragment's pending requests and dismisses the progress dialog. A successful reply
 * is read here and parsed on the main thread by ClickFragment$15$1. HTTP errors and transport
 * failures publish a connection ErrorEvent directly from the callback thread.
 */
package com.brabetix.streaming.buysell;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.event.ErrorEvent;

import java.io.IOException;

final class ClickFragment$15 implements Callback {
    final ClickFragment fragment;
    /**
     * Only its name is used, as the key removed from the pending requests.
     */
    final PropertyBag request;
    final AlertDialog dialog;
    
    ClickFragment$15(final ClickFragment fragment, final PropertyBag request, final AlertDialog dialog) {
        this.fragment = fragment;
        this.request = request;
        this.dialog = dialog;
    }

    @Override
    public final void onResponse(final Response response) throws IOException {
        this.fragment.pendingRequests.remove(this.request.name);
        this.dialog.dismiss();
        if (!response.isSuccessful()) {
            // The unread body is closed so the connection is released before the error is
            // published.
            Util.closeQuietly(response.body());
            this.fragment.gateway.getSession().subscribe(new ErrorEvent("Cannot connect to server"));
            return;
        }
        final byte[] body = response.body().bytes();
        new Handler(Looper.getMainLooper()).post(new ClickFragment$15$1(this, body));
    }

    @Override
    public final void onFailure(Request failedRequest, final IOException ex) {
        this.fragment.pendingRequests.remove(this.request.name);
        this.dialog.dismiss();
        this.fragment.gateway.getSession().subscribe(new ErrorEvent("Cannot connect to server"));
    }
}
