package com.brabetix.streaming.notification.receiver;

import com.brabetix.streaming.notification.model.NotiItem;

/**
 * Told by NotificationQueue when a message arrives while the app is in front, when the stored
 * messages are loaded, and when messages are marked read.
 */
public interface NotiListener {

    void onMessageReceived(NotiItem item);

    void onMessagesLoaded();

    void onMessagesCleared();
}
