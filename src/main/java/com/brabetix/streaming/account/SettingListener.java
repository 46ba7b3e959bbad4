/*
 * Notified by SettingUpdateRunnable after a settings update succeeds.
 */
package com.brabetix.streaming.account;

public interface SettingListener {
    void onSettingChanged();
}
