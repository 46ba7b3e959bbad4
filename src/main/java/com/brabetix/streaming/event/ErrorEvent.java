/*
 * Subscriber event carrying an error title and message; the one-argument constructor fills the
 * title with the fixed text "Error!".
 */
package com.brabetix.streaming.event;

import com.brabetix.protocol.Subscriber;

public final class ErrorEvent implements Subscriber {
    public String title;
    public String message;

    public ErrorEvent(String message) {
        this.title = "Error!";
        this.message = message;
    }

    public ErrorEvent(String title, String message) {
        this.title = title;
        this.message = message;
    }
}
