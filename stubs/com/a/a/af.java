/*
 * Stand-in for OkHttp 2's Response under its minified name: hands on to com.squareup.okhttp.Response.
 * c is the status code, g the body.
 */
package com.a.a;

import com.squareup.okhttp.Response;

public final class af {

    final Response response;

    public final int c;

    public final ag g;

    af(Response response) {
        this.response = response;
        this.c = response.code();
        this.g = new ag(response.body());
    }

    public boolean a() {
        return response.isSuccessful();
    }

    @Override
    public String toString() {
        return response.toString();
    }
}
