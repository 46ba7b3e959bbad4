/*
 * Stand-in for OkHttp 2's Call under a minified name (the app never names the type): hands on to
 * com.squareup.okhttp.Call.
 */
package com.a.a;

import com.squareup.okhttp.Call;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.io.IOException;

public final class e {

    private final Call call;

    e(Call call) {
        this.call = call;
    }

    /** Runs the call on this thread. */
    public af a() throws IOException {
        return new af(call.execute());
    }

    /** Runs the call in the background and reports to the callback. */
    public void a(final i callback) {
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Request request, IOException exception) {
                callback.a(exception);
            }

            @Override
            public void onResponse(Response response) throws IOException {
                callback.a(new af(response));
            }
        });
    }
}
