/*
 * When enabled is true, passes an event's category, action and name to the application tracker's a
 * method; the context's application context must be a StreamingApplication, or the cast throws.
 */
package com.brabetix.streaming.config;

import android.content.Context;

import com.brabetix.streaming.StreamingApplication;

public final class EventTracker {

    public static boolean enabled = true;

    public static void track(Context context, TrackEvent event) {
        if (enabled) {
            ((StreamingApplication) context.getApplicationContext()).getTracker().a(event.category, event.action, event.name);
        }
    }
}
