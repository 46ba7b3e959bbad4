/*
 * Stand-in for OkHttp 2's RequestBody under its minified name: hands on to com.squareup.okhttp.RequestBody.
 */
package com.a.a;

import com.squareup.okhttp.RequestBody;

import java.io.IOException;

import okio.BufferedSink;

public final class ae {

    final RequestBody body;

    ae(RequestBody body) {
        this.body = body;
    }

    public void writeTo(BufferedSink sink) throws IOException {
        body.writeTo(sink);
    }
}
