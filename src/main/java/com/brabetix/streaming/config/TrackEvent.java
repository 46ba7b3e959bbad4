/*
 * Holds an event's category, action and name strings; a field not set by a shorter constructor
 * stays null, and EventTracker and RealtimeUserTracker read these package-private fields directly.
 */
package com.brabetix.streaming.config;

public final class TrackEvent {

    String category;
    String action;
    String name;

    public TrackEvent() { }
    public TrackEvent(String category) { this.category = category; }
    public TrackEvent(String category, String action) {
        this.category = category;
        this.action = action;
    }
    public TrackEvent(String category, String action, String name) {
        this.category = category;
        this.action = action;
        this.name = name;
    }
}
