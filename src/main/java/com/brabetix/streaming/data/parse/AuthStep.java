/*
 * Holds the message of a failed authentication step along with the AuthResponse that created it.
 */
package com.brabetix.streaming.data.parse;

/**
 * Contain Authentication Step.
 *
 */
public final class AuthStep {

    @SuppressWarnings("unused")
    final AuthResponse owner;
    public String message;

    public AuthStep(AuthResponse owner, String message) {
        this.owner = owner;
        this.message = message;
    }
}
