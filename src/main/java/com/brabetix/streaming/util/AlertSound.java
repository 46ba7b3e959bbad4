package com.brabetix.streaming.util;

/**
 * The user's "sound on alerts" setting, set from the after-login message. The push service plays
 * the notification sound only while DeviceInfo2's flag is on, so the setting is kept there.
 */
public final class AlertSound {

    private AlertSound() {}

    public static void setEnabled(boolean value) {
        DeviceInfo2.setDebug(value);
    }
}
