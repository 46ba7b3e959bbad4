/*
 * When enabled (off by default, set by TrackerConfig.loadConfig), builds a TrackEvent with
 * category Android_Realtime_UserCheck, action UserCheck and a null name, then passes its fields to
 * the tracker's a method.
 */
package com.brabetix.streaming.config;

import android.content.Context;

import com.brabetix.streaming.StreamingApplication;

public final class RealtimeUserTracker {

    public static boolean enabled = false;

    public static void trackRealtimeUser(Context context) {
        if (enabled) {
            TrackEvent trackEvent = new TrackEvent(EventCategory.Android_Realtime_UserCheck.toString(), EventAction.UserCheck.toString());
            ((StreamingApplication) context.getApplicationContext()).getTracker().a(trackEvent.category, trackEvent.action, trackEvent.name);
        }
    }
}
