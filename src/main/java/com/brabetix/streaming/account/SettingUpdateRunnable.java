/*
 * Is posted to the main looper by SettingUpdateCallback so that the owner's listener hears
 * onSettingChanged on the main thread.
 */
package com.brabetix.streaming.account;

final class SettingUpdateRunnable implements Runnable {

    final SettingUpdateCallback owner;

    SettingUpdateRunnable(SettingUpdateCallback owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        owner.listener.onSettingChanged();
    }
}
