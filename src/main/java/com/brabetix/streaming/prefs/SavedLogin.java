/*
 * Mutable holder for a remembered username and broker, both public strings.
 */
package com.brabetix.streaming.prefs;

public final class SavedLogin {
    public String username;
    public String broker;

    public SavedLogin(String username, String broker) {
        this.username = username;
        this.broker = broker;
    }
}
