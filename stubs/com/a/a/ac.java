/*
 * Stand-in for OkHttp 2's Request under its minified name: hands on to com.squareup.okhttp.Request.
 */
package com.a.a;

import com.squareup.okhttp.Request;

public final class ac {

    final Request request;

    public final String url;

    public final ae body;

    ac(Request request) {
        this.request = request;
        this.url = request.urlString();
        this.body = request.body() == null ? null : new ae(request.body());
    }

    public String a() {
        return url;
    }

    /** A builder that starts from this request. */
    public ad c() {
        return new ad(request.newBuilder());
    }
}
