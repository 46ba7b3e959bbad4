package com.brabetix.streaming.util;

/**
 * The user's "sound on alerts" setting, set from the after-login message.
 */
public final class AlertSound {
    public static boolean enabled = true;

    private AlertSound() {}

    public static void setEnabled(boolean value) {
        enabled = value;
    }
}
