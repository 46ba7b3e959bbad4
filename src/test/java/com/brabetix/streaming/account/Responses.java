/*
 * Builds a finished OkHttp reply with the given status code and plain-text body, tied to a fixed
 * localhost request, so tests can hand the app's callbacks a response without any network call.
 */
package com.brabetix.streaming.account;

import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.Protocol;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.squareup.okhttp.ResponseBody;

/** Test helper: a finished HTTP reply as the app's callbacks receive it. */
public final class Responses {

    public static Response of(int code, String body) {
        return new Response.Builder()
                .request(new Request.Builder().url("https://localhost:18443/").build())
                .protocol(Protocol.HTTP_1_1)
                .code(code)
                .body(ResponseBody.create(MediaType.parse("text/plain"), body))
                .build();
    }
}
