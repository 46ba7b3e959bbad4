/*
 * Supplies the screen name PageTracker reports; returning null skips tracking entirely.
 */
package com.brabetix.streaming.config;

public interface ScreenNamed {
    String getScreenName();
}
