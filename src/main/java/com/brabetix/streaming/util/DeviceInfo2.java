/*
 * Static helpers for identity and a process-wide debug flag: the device id comes from the
 * remembered login, and the client id comes from the tracker configuration.
 */
package com.brabetix.streaming.util;

import android.content.Context;

import com.brabetix.streaming.config.TrackerConfig;
import com.brabetix.streaming.prefs.RememberMeStore;
import com.brabetix.streaming.prefs.SavedLogin;

public final class DeviceInfo2 {

    private static boolean debug = false;

    public static String getDeviceId(Context context) {
        SavedLogin savedLogin = RememberMeStore.getRememberMe(context);
        // Broker and username are joined with no separator, so broker "ab" with user "c" and
        // broker "a" with user "bc" give the same id.
        return savedLogin.broker + savedLogin.username;
    }

    public static void setDebug(boolean debug) {
        DeviceInfo2.debug = debug;
    }

    public static boolean getDebug() {
        return debug;
    }

    public static String getClientId() {
        return TrackerConfig.getBrokerId();
    }
}
