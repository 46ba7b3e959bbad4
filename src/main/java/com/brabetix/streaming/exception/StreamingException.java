/*
 * Checked exception that carries only a message and offers no constructor that takes a cause.
 */
package com.brabetix.streaming.exception;

public final class StreamingException extends Exception {
    public StreamingException (String message) {
        super(message);
    }
}
