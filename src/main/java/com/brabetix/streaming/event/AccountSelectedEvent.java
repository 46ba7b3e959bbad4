package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;

/**
 * Carries no data; the selected account is stored in SessionState before this is posted.
 */
public final class AccountSelectedEvent implements Subscriber {
    // Posted by StreamSubscriber::subscribe after the last selected account is set.
}
