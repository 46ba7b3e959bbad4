/*
 * Plain stand-in for the Piwik analytics SDK's Application base (analytics can't be had here): it hands
 * out one tracker that records nothing and sends nothing. c() is the tracker URL, d() the site id,
 * e() the tracker; getTracker() hands on to e().
 */
package org.piwik.sdk;

import android.app.Application;

public abstract class PiwikApplication extends Application {

    private f tracker;

    public abstract String c();

    public abstract Integer d();

    public synchronized f e() {
        if (tracker == null) {
            tracker = new f(this);
        }
        return tracker;
    }

    public f getTracker() {
        return e();
    }
}
