/*
 * Stand-in for EventBus 2.4 under its minified name: c(Object) posts, a(Object) registers.
 */
package de.greenrobot.event;

public class c extends EventBus {

    public void c(Object event) {
        post(event);
    }

    public void a(Object subscriber) {
        register(subscriber);
    }
}
