/*
 * Stand-in for RxJava 1's Schedulers under its minified name: c() is the computation scheduler.
 */
package rx.g;

import rx.Scheduler;
import rx.schedulers.Schedulers;

public final class l {

    private l() {
    }

    public static Scheduler c() {
        return Schedulers.computation();
    }
}
