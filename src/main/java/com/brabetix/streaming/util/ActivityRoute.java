/*
 * Describes one navigation target: a type code, an activity class, intent flags and a request
 * code.
 */
package com.brabetix.streaming.util;

public final class ActivityRoute {

    public Byte type;
    public Integer flags;
    public Class activityClass;
    public Integer requestCode;

    private ActivityRoute() {
        // not allow to instantiate by user
    }

    /**
     * The public constructors fix requestCode at 0, and this one also uses
     * ActivityNavigator.DEFAULT_FLAGS.
     */
    public ActivityRoute(Byte type, Class activityClass) {
        this(type, activityClass, ActivityNavigator.DEFAULT_FLAGS, 0);
    }

    public ActivityRoute(Byte type, Class activityClass, Integer flags) {
        this(type, activityClass, flags, 0);
    }

    private ActivityRoute(Byte type, Class activityClass, Integer flags, Integer requestCode) {
        this.type = type;
        this.flags = flags;
        this.activityClass = activityClass;
        this.requestCode = requestCode;
    }
}
