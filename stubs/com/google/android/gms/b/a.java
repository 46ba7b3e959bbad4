/*
 * Plain stand-in for Google Cloud Messaging's entry point (push registration), which can't be had here:
 * a(Context) hands out the instance; register hands out a registration id made on the device (random, kept in the
 * app's own storage, so the app keeps its id as with the real service), and nothing is sent.
 */
package com.google.android.gms.b;

import android.content.Context;
import android.content.SharedPreferences;

import java.io.IOException;
import java.util.UUID;

public final class a {

    private final Context context;

    private a(Context context) {
        this.context = context;
    }

    public static a a(Context context) {
        return new a(context.getApplicationContext());
    }

    /** register(senderIds): the app's registration id for these senders, made once on the device and kept. */
    public String a(String... senderIds) throws IOException {
        synchronized (a.class) {
            SharedPreferences prefs = context.getSharedPreferences("com.google.android.gms.b.a", Context.MODE_PRIVATE);
            String key = "registration_id." + String.join(",", senderIds);
            String id = prefs.getString(key, "");
            if (id.isEmpty()) {
                id = UUID.randomUUID().toString();
                prefs.edit().putString(key, id).commit();
            }
            return id;
        }
    }
}
