/*
 * Opens app screens by a byte type code, and can finish a set of registered activities. One
 * instance is created lazily and holds a route table filled once in the constructor. The table
 * maps each type code to a target activity class, intent flags and a request code. open() looks
 * the code up there, starts that activity for a result and applies a fade transition. The public
 * activities map is separate from the routes and is read only by finishAll().
 */
package com.brabetix.streaming.util;

import android.app.Activity;
import android.content.Intent;

import com.brabetix.streaming.OpenACActivity;
import com.brabetix.streaming.popupactivity.CategoryListActivity;
import com.brabetix.streaming.popupactivity.FilterListActivity;
import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;

import java.util.HashMap;

public final class ActivityNavigator {

    public static final Byte TYPE_CATEGORY_LIST = 0x00;
    public static final Byte TYPE_SYMBOL_SELECTOR = 0x01;
    public static final Byte TYPE_FILTER_LIST = 0x02;
    public static final Byte TYPE_RESERVED = 0x03;
    public static final Byte TYPE_OPEN_ACCOUNT = 0x04;

    /**
     * CATEGORY_FLAGS is DEFAULT_FLAGS with the 0x20000 bit also set, and only the category list
     * route uses it.
     */
    public static final Integer DEFAULT_FLAGS = 553648128;
    public static final Integer CATEGORY_FLAGS = DEFAULT_FLAGS | 0x20000;

    private static ActivityNavigator instance = null;
    public HashMap<Byte, Activity> activities = new HashMap<>();
    private HashMap<Byte, ActivityRoute> routes = new HashMap<>();

    /**
     * TYPE_RESERVED gets no route here, so open() finds nothing registered for it.
     */
    private ActivityNavigator() {
        routes.put(TYPE_CATEGORY_LIST, new ActivityRoute(TYPE_CATEGORY_LIST, CategoryListActivity.class, CATEGORY_FLAGS));
        routes.put(TYPE_SYMBOL_SELECTOR, new ActivityRoute(TYPE_SYMBOL_SELECTOR, SymbolSelectorActivity.class));
        routes.put(TYPE_FILTER_LIST, new ActivityRoute(TYPE_FILTER_LIST, FilterListActivity.class));
        routes.put(TYPE_OPEN_ACCOUNT, new ActivityRoute(TYPE_OPEN_ACCOUNT, OpenACActivity.class));
    }

    /**
     * Creates the instance on the first call and returns that same one afterwards.
     */
    public static ActivityNavigator getInstance() {
        if (instance == null) {
            instance = new ActivityNavigator();
        }
        return instance;
    }

    /**
     * setFlags replaces any flags on the new intent with the route's flags. Every route is built
     * with request code 0, so the result of the started activity comes back to from with request
     * code 0.
     */
    public void open(Activity from, Byte type) {
        Intent intent = null;

        if (routes.get(type) != null) {
            intent = new Intent(from, routes.get(type).activityClass);
            intent.setFlags(routes.get(type).flags);
        }

        if (routes.get(type) != null) {
            from.startActivityForResult(intent, routes.get(type).requestCode);
        } else {
            from.startActivity(intent);
        }
        from.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    /**
     * Calls finish() on each non-null activity in the map but leaves the entries in place, so the
     * map still holds them afterwards.
     */
    public void finishAll() {
        for (Byte key : activities.keySet()) {
            Activity activity = activities.get(key);
            if (activity != null) {
                activity.finish();
            }
        }
    }
}
