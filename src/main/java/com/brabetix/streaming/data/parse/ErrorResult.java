/*
 * Holds the error text of a failed LoginResponse together with the response that owns it.
 */
package com.brabetix.streaming.data.parse;

/**
 * Contain Error Message.
 *
 */
public final class ErrorResult {

    @SuppressWarnings("unused")
    final LoginResponse owner;
    public String message;

    public ErrorResult(LoginResponse owner, String message) {
        this.owner = owner;
        this.message = message;
    }
}
