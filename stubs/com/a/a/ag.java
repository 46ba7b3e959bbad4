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

    /** The whole body as text. */
    public String e() throws IOException {
        return body.string();
    }
}
