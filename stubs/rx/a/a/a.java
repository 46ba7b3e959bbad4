/*
 * Stand-in for RxAndroid's AndroidSchedulers under its minified name: a() is the main thread's scheduler.
 */
package rx.a.a;

import rx.Scheduler;
import rx.android.schedulers.AndroidSchedulers;

public final class a {

    private a() {
    }

    public static Scheduler a() {
        return AndroidSchedulers.mainThread();
    }
}
