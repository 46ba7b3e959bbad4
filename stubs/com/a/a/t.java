/*
 * Stand-in for OkHttp 2's FormEncodingBuilder under its minified name: hands on to
 * com.squareup.okhttp.FormEncodingBuilder.
 */
package com.a.a;

import com.squareup.okhttp.FormEncodingBuilder;

public final class t {

    private final FormEncodingBuilder builder = new FormEncodingBuilder();

    public t a(String name, String value) {
        builder.add(name, value);
        return this;
    }

    public ae a() {
        return new ae(builder.build());
    }
}
