/*
 * Plain stand-in for Google Cloud Messaging's entry point (push registration), which can't be had here:
 * a(Context) hands out the instance and nothing is registered or sent.
 */
package com.google.android.gms.b;

import android.content.Context;

import java.io.IOException;

public final class a {

    private static final a instance = new a();

    private a() {
    }

    public static a a(Context context) {
        return instance;
    }

    /** register(senderIds): no push service here, so no registration token is handed out. */
    public String a(String... senderIds) throws IOException {
        return null;
    }
}
