/*
 * Empty marker type that Session.subscribe accepts as a subscriber.
 */
package com.brabetix.protocol;

public interface Subscriber {}
