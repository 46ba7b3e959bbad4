/*
 * Subscriber event holding a delay given by the caller; the constructor fixes maxRetries at 3.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;

public final class RetryConfig implements Subscriber {
    public int maxRetries;
    public int delay;

    public RetryConfig(int delay) {
        this.maxRetries = 3;
        this.delay = delay;
    }
}
