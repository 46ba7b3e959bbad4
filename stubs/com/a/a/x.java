/*
 * Stand-in for OkHttp 2's Interceptor under its minified name.
 */
package com.a.a;

import java.io.IOException;

public interface x {

    af a(y chain) throws IOException;
}
