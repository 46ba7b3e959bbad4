/*
 * Registers this device's push token with the broker's server, and unregisters it. register reads
 * the sender id from ServerConfig. Then, on a background thread, it reuses the token kept in
 * private preferences, or obtains and stores one for that sender id when none is kept, and sends a
 * registration request. enable and disable reuse the stored token. When none is kept, enable falls
 * back to register and disable does nothing.
 */
package com.brabetix.streaming.notification.receiver;

import android.content.Context;
import android.content.SharedPreferences;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.google.android.gms.b.a;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.prelogin.ServerConfig;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.util.TextFormats;

import java.io.IOException;

/**
 * Push registration: gets a token from the push service for the sender id handed out with the
 * pre-login data, keeps it, and registers or unregisters it with the broker's server.
 */
public final class NotificationHelper {

    /**
     * Overwritten from ServerConfig.notiSenderId on every register call. A blank value makes
     * register, and so enable's fallback, return without doing anything.
     */
    public static String senderId = "";

    private static final String PREFS = "PREF_GROUP_NOTIFICATION";
    private static final String KEY_TOKEN = "NOTIFICATION_TOKEN";

    public static void register(final Context context) {
        senderId = ServerConfig.notiSenderId;
        if (TextFormats.isBlank(senderId)) {
            return;
        }
        // The work runs off the calling thread, so no result or error reaches the caller.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    String token = getToken(context);
                    // getToken defaults to "", so an empty result means no token has been stored
                    // yet.
                    if (token.length() == 0) {
                        token = a.a(context).a(senderId);
                        if (TextFormats.isBlank(token)) {
                            return;
                        }
                        // commit writes synchronously, so the token is saved before the request is
                        // sent. Blank values are never stored.
                        prefs(context).edit().putString(KEY_TOKEN, token).commit();
                    }
                    send(context, token, true);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }).start();
    }

    public static void enable(Context context) {
        String token = getToken(context);
        if (token.length() > 0) {
            send(context, token, true);
        } else {
            register(context);
        }
    }

    public static void disable(Context context) {
        String token = getToken(context);
        if (token.length() > 0) {
            send(context, token, false);
        }
    }

    public static String getToken(Context context) {
        return prefs(context).getString(KEY_TOKEN, "");
    }

    public static void clearStoredData(Context context) {
        // Clears the whole preference group, so the next register obtains and stores a fresh
        // token.
        prefs(context).edit().clear().commit();
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private static void send(Context context, String token, boolean regist) {
        GatewayImpl.getInstance().getSession().send(
                StreamingRequests.notificationRegistrationRequest(context, token, regist), new Callback() {
                    @Override
                    public void onResponse(Response response) throws IOException {
                        // Closing the body releases the response; its content is not read.
                        response.body().close();
                    }

                    @Override
                    public void onFailure(Request failedRequest, IOException exception) {
                        exception.printStackTrace();
                    }
                });
    }
}
