/*
 * Subscriber event that wraps an Intent; resultCode starts at -1 and stays a public, mutable
 * field.
 */
package com.brabetix.streaming.event;

import android.content.Intent;

import com.brabetix.protocol.Subscriber;

public final class IntentRequest implements Subscriber {
    public Intent intent;
    public int resultCode;

    public IntentRequest(Intent intent) {
        this.intent = intent;
        this.resultCode = -1;
    }
}
