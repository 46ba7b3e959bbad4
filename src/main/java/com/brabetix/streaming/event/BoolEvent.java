/*
 * Subscriber event carrying one public, mutable boolean that the constructor sets.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;

public final class BoolEvent implements Subscriber {
    public boolean enabled;

    public BoolEvent(boolean enabled) {
        this.enabled = enabled;
    }
}
