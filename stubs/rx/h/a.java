/*
 * Stand-in for RxJava 1's PublishSubject under its minified name: hands on to rx.subjects.PublishSubject.
 * The subject the app was built with emitted whether or not a subscriber had requested yet; RxJava 1.3's fails
 * such a subscriber with MissingBackpressureException, so values wait for its requests instead.
 */
package rx.h;

import rx.Subscriber;
import rx.subjects.PublishSubject;
import rx.subjects.Subject;

public final class a<T> extends Subject<T, T> {

    private final PublishSubject<T> subject;

    private a(final PublishSubject<T> subject) {
        super(new OnSubscribe<T>() {
            @Override
            public void call(Subscriber<? super T> subscriber) {
                subject.onBackpressureBuffer().unsafeSubscribe(subscriber);
            }
        });
        this.subject = subject;
    }

    public static <T> a<T> a() {
        return new a<T>(PublishSubject.<T>create());
    }

    @Override
    public void onNext(T value) {
        subject.onNext(value);
    }

    @Override
    public void onError(Throwable error) {
        subject.onError(error);
    }

    @Override
    public void onCompleted() {
        subject.onCompleted();
    }

    @Override
    public boolean hasObservers() {
        return subject.hasObservers();
    }
}
