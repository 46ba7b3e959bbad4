/*
 * Plain stand-in for the Piwik analytics SDK's Tracker: it keeps the values the app sets and sends nothing.
 */
package org.piwik.sdk;

import android.content.Context;

public class Tracker {

    /** Guards the session start time c. */
    public final Object d_3 = new Object();

    public Long c;

    /** The application name. */
    public String b;

    public final b e = new b();

    /** Values sent with every event. */
    public final TrackMe f = new TrackMe();

    public final Piwik a_3;

    Tracker(Context context) {
        a_3 = new Piwik(context);
    }

    /** Sets a custom variable. */
    public void a(int index, String name, String value) {
    }

    /** Tracks an event. */
    public void a(String category, String action, String name) {
    }

    public void track(TrackMe trackMe) {
    }
}
