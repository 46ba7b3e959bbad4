/*
 * Mutable record of eight public popup fields, filled in one step by the full constructor or
 * defaulted by the no-argument one.
 */
package com.brabetix.streaming.popupactivity.model;

import com.brabetix.streaming.realtime.model.ListEntry;

public final class PopupInfo {
    public int sequence;
    public int quantity;
    public int count;
    public boolean enabled;
    public String message;
    public int duration;
    public ListEntry quote;
    public int priority;

    public PopupInfo() {
        // Delegates with zeros, false, an empty message and a null quote, so a default instance
        // starts with a non-null message but no quote.
        this(0, 0, 0, false, "", 0, null, 0);
    }

    public PopupInfo(int sequence, int quantity, int count, boolean enabled, String message,
                     int duration, ListEntry quote, int priority) {
        this.sequence = sequence;
        this.quantity = quantity;
        this.count = count;
        this.enabled = enabled;
        this.message = message;
        this.duration = duration;
        this.quote = quote;
        this.priority = priority;
    }
}
