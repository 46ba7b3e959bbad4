/*
 * Wraps the AfterLoginMessage of a successful LoginResponse together with the owning response,
 * which also keeps the raw JSON.
 */
package com.brabetix.streaming.data.parse;

import com.brabetix.streaming.data.message.AfterLoginMessage;

/**
 * Contains Success response parsed data.
 *
 */
public final class SuccessResult {

    @SuppressWarnings("unused")
    final LoginResponse owner;
    public AfterLoginMessage message;

    public SuccessResult(LoginResponse owner, AfterLoginMessage message) {
        this.owner = owner;
        this.message = message;
    }
}
