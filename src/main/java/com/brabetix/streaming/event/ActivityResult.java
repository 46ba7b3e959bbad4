/*
 * Carries an activity's result code and returned Intent as a Subscriber event, both held in public
 * mutable fields.
 */
package com.brabetix.streaming.event;

import android.content.Intent;

import com.brabetix.protocol.Subscriber;

public final class ActivityResult implements Subscriber {
    public int resultCode;
    public Intent intent;

    public ActivityResult(int resultCode, Intent intent) {
        this.resultCode = resultCode;
        this.intent = intent;
    }
}
