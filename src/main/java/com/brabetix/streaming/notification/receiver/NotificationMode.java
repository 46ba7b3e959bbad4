package com.brabetix.streaming.notification.receiver;

/**
 * The "mode" sent with the push registration request.
 */
public enum NotificationMode {
    regist, unregist
}
