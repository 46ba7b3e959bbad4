package com.brabetix.streaming.notification.receiver;

import android.os.Handler;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The listeners that NotificationQueue tells about in-app messages. setListener keeps one main
 * listener (the main screen) and replaces the previous one; the others are added.
 */
public final class StreamingNotiInAppCenter {

    private static final List<NotiListener> listeners = new CopyOnWriteArrayList<NotiListener>();
    private static NotiListener mainListener;

    final Handler handler;

    public StreamingNotiInAppCenter(Handler handler) {
        this.handler = handler;
    }

    public static synchronized void setListener(NotiListener listener) {
        listeners.remove(mainListener);
        mainListener = listener;
        addListener(listener);
    }

    public static synchronized void addListener(NotiListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static List<NotiListener> getListeners() {
        return listeners;
    }

    public void register(NotiListener listener) {
        addListener(listener);
    }
}
