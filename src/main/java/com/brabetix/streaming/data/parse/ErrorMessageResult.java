/*
 * Holds the error text of a failed JsonResponse, keeping a reference to that response as owner.
 */
package com.brabetix.streaming.data.parse;

/**
 * Contain Error Message.
 *
 */
public final class ErrorMessageResult {

    @SuppressWarnings("unused")
    final JsonResponse owner;
    public String message;

    public ErrorMessageResult(JsonResponse owner, String message) {
        this.owner = owner;
        this.message = message;
    }
}
