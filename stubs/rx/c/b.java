/*
 * Stand-in for RxJava 1's Action1 under its minified name.
 */
package rx.c;

import rx.functions.Action1;

public interface b<T> extends Action1<T> {
}
