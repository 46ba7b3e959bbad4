/*
 * Entry-point contract that exposes the session and HTTP client and lets key providers and
 * listener callbacks be added and removed.
 */
package com.brabetix.protocol;

import com.squareup.okhttp.OkHttpClient;

public abstract interface Gateway {
    public abstract Session getSession();
    public abstract void addServiceKey(KeyProvider keyProvider);
    public abstract void addListener(Callback callback);
    public abstract OkHttpClient getClient();
    public abstract void removeServiceKey(KeyProvider keyProvider);
    public abstract void removeListener(Callback callback);
}
