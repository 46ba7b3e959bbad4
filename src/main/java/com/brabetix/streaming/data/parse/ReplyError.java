/*
 * Holds the error text of a failed ReplyResponse along with the response that produced it.
 */
package com.brabetix.streaming.data.parse;

/**
 * Contain Error Message.
 *
 */
public final class ReplyError {

    @SuppressWarnings("unused")
    final ReplyResponse owner;
    public String message;

    public ReplyError(ReplyResponse owner, String message) {
        this.owner = owner;
        this.message = message;
    }
}
