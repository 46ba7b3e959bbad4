/*
 * Stand-in for OkHttp 2's ResponseBody under a minified name: hands on to com.squareup.okhttp.ResponseBody.
 */
package com.a.a;

import com.squareup.okhttp.ResponseBody;

import java.io.IOException;

public final class ag {

    private final ResponseBody body;

    ag(ResponseBody body) {
        this.body = body;
    }

    /** The whole body as bytes. */
    public byte[] d() throws IOException {
        return body.bytes();
    }

    /** Releases the body and its connection without reading it; a failure to close is ignored. */
    public void close() {
        try {
            body.close();
        } catch (IOException ignored) {
            // Nothing is left to release.
        }
    }

    /** The whole body as text. */
    public String e() throws IOException {
        return body.string();
    }
}
