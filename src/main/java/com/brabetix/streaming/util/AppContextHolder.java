package com.brabetix.streaming.util;

import android.content.Context;

/**
 * Holds the application context, set once by StreamingApplication.onCreate.
 */
public final class AppContextHolder {
    private static final AppContextHolder INSTANCE = new AppContextHolder();

    public Context context;

    private AppContextHolder() {}

    public static AppContextHolder getInstance() {
        return INSTANCE;
    }
}
