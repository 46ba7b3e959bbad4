/*
 * Stand-in for OkHttp 2's Request.Builder under its minified name: hands on to
 * com.squareup.okhttp.Request.Builder. The field f is the request's tag.
 */
package com.a.a;

import com.squareup.okhttp.Request;

public final class ad {

    private final Request.Builder builder;

    public Object f;

    public ad() {
        this(new Request.Builder());
    }

    ad(Request.Builder builder) {
        this.builder = builder;
    }

    public ad a(String url) {
        builder.url(url);
        return this;
    }

    public ad a(String method, ae body) {
        builder.method(method, body == null ? null : body.body);
        return this;
    }

    public ad b(String name, String value) {
        builder.addHeader(name, value);
        return this;
    }

    public ad b(String name) {
        builder.removeHeader(name);
        return this;
    }

    public ac a() {
        if (f != null) {
            builder.tag(f);
        }
        return new ac(builder.build());
    }
}
