/*
 * Static helpers over Android SharedPreferences for data used before login. The remembered
 * username and broker share one private group: getRememberMe reads them and setRememberMe writes
 * or resets them. Two other helpers reach other groups: one reads the string set stored under
 * CONFIRMED_WIDGET, and the other wipes every key in the LOGIN_VALUE group.
 */
package com.brabetix.streaming.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashSet;
import java.util.Set;

public final class RememberMeStore {

    private static final String PREF_GROUP = "PREF_GROUP_PRELOGIN_REMEMBER_ME";
    private static final String BROKER_KEY = "PRELOGIN_SAVE_BROKER";
    private static final String UNAME_KEY = "PRELOGIN_SAVE_USERNAME";

    public static SavedLogin getRememberMe(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(PREF_GROUP, Context.MODE_PRIVATE);
        // A missing username reads as "" and a missing broker as "0", the same pair that
        // setRememberMe writes when it resets, so a reset store and a never-saved store look the
        // same. Both values are trimmed.
        return new SavedLogin(preferences.getString(UNAME_KEY, "").trim(), preferences.getString(BROKER_KEY, "0").trim());
    }

    public static void setRememberMe(Context context, SavedLogin cState, boolean save) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_GROUP, Context.MODE_PRIVATE).edit();

        // Saving needs save to be true, a non-null state and both fields non-null; in any other
        // case the pair is overwritten with "" and "0" rather than removed.
        if (save && cState != null && cState.username != null && cState.broker != null) {
            editor.putString(UNAME_KEY, cState.username.trim());
            editor.putString(BROKER_KEY, cState.broker.trim());
        } else {
            editor.putString(UNAME_KEY, "");
            editor.putString(BROKER_KEY, "0");
        }

        // commit writes synchronously and blocks until the write finishes, unlike apply.
        editor.commit();
    }

    public static Set<String> getConfirmedWidgets(Context context) {
        String key = "CONFIRMED_WIDGET";
        SharedPreferences prefs = context.getSharedPreferences("PREF_GROUP_WIDGET", Context.MODE_PRIVATE);
        // When the key is absent, a new empty HashSet is returned instead of null.
        return prefs.getStringSet(key, new HashSet<String>());
    }

    public static void clearLoginValues(Context context) {
        // Mode 0 has the same value as Context.MODE_PRIVATE, and clear removes every key in this
        // group.
        SharedPreferences.Editor editor = context.getSharedPreferences("LOGIN_VALUE", 0).edit();
        editor.clear();
        editor.commit();
    }
}
