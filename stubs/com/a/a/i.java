/*
 * Stand-in for OkHttp 2's Callback under its minified name: a(af) on a response, a(IOException) on failure.
 */
package com.a.a;

import java.io.IOException;

public interface i {

    void a(af response) throws IOException;

    void a(IOException exception);
}
