/*
 * Empty marker type which, unlike the event classes beside it, does not implement Subscriber.
 */
package com.brabetix.streaming.event;

public final class AmendStateEvent {
}
