/*
 * Subscriber event holding one public boolean value that the constructor sets.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;

public final class FlagEvent implements Subscriber {
    public boolean value;

    public FlagEvent(boolean value) {
        this.value = value;
    }
}
