/*
 * Stand-in for OkHttp 2's Interceptor.Chain under its minified name: a() is the request, a(ac) proceeds.
 */
package com.a.a;

import java.io.IOException;

public interface y {

    ac a();

    af a(ac request) throws IOException;
}
