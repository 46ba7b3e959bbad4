/*
 * An empty Subscriber with no fields; only its type carries meaning.
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;

public final class RefreshEvent implements Subscriber {
}
