/*
 * Reports screen views through the application's Tracker by sending a TrackMe whose URL path is
 * "/" plus the screen name and whose action name is the screen name itself. A null screen name is
 * ignored entirely.
 */
package com.brabetix.streaming.config;

import android.content.Context;

import com.brabetix.streaming.StreamingApplication;

import org.piwik.sdk.QueryParams;
import org.piwik.sdk.TrackMe;
import org.piwik.sdk.Tracker;

public final class PageTracker {

    public static boolean enabled = true;

    /**
     * Suppresses repeats and is updated whenever the name is non-null, even while tracking is
     * disabled; so "Quote", "Quote", "Watch", "Quote" sends three views, and a screen seen while
     * disabled is not sent again on an immediate repeat after enabling.
     */
    public static String lastScreenName = "";
    public static void trackScreen(Context context, ScreenNamed screenNamed) {
        if (screenNamed.getScreenName() != null) {
            if (!lastScreenName.equals(screenNamed.getScreenName())) {
                if (enabled) {
                    Tracker tracker = ((StreamingApplication) context.getApplicationContext()).getTracker();
                    String path = "/" + screenNamed.getScreenName();
                    String title = screenNamed.getScreenName();
                    TrackMe trackMe = new TrackMe();
                    if (path != null) {
                        trackMe.set(QueryParams.URL_PATH, path);
                        trackMe.set(QueryParams.ACTION_NAME, title);
                        tracker.track(trackMe);
                    }
                }
            }
            lastScreenName = screenNamed.getScreenName();
        }
    }
}
