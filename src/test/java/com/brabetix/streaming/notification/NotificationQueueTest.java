/*
 * Works on the messages MessageStorage keeps and on the static state NotificationQueue builds from
 * them. Each test stores NotiItems made the way the push service delivers them and then calls
 * loadMessages. loadMessages returns and keeps the messages less than a day old, counts those not
 * yet read, and writes the pruned list back. The second test also registers a listener with
 * StreamingNotiInAppCenter and checks the order of its callbacks across load, receipt and read.
 */
package com.brabetix.streaming.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.os.Bundle;

import com.brabetix.streaming.notification.model.AlertType;
import com.brabetix.streaming.notification.model.MessageStorage;
import com.brabetix.streaming.notification.model.NotiItem;
import com.brabetix.streaming.notification.receiver.NotiListener;
import com.brabetix.streaming.notification.receiver.StreamingNotiInAppCenter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The kept push messages: expiry after a day, the unread queue, read marks and in-app listeners. */
@RunWith(RobolectricTestRunner.class)
public class NotificationQueueTest {

    private Context context;

    @Before
    public void setUp() {
        context = RuntimeEnvironment.getApplication();
    }

    /**
     * Formats a time the given number of milliseconds before now, in NotificationQueue's format.
     * For example, TimeUnit.DAYS.toMillis(2) gives a time two days old, past the one-day limit.
     */
    private static String ago(long millis) {
        return NotificationQueue.dateFormat.format(new Date(System.currentTimeMillis() - millis));
    }

    /** A message as the push service hands it over. */
    private static NotiItem push(String symbol, String time) {
        Bundle extras = new Bundle();
        extras.putString("type", "price");
        extras.putString("message", symbol + " reached 10.00");
        extras.putString("symbol", symbol);
        extras.putString("price", "10.00");
        extras.putString("time", time);
        return NotiItem.fromBundle(extras);
    }

    @Test
    public void loadDropsMessagesOlderThanADayAndQueuesUnread() {
        NotiItem old = push("OLD", ago(TimeUnit.DAYS.toMillis(2)));
        NotiItem unread = push("NEW", ago(TimeUnit.HOURS.toMillis(1)));
        NotiItem read = push("SEEN", ago(TimeUnit.HOURS.toMillis(2)));
        // Marked read before storing, so the message is kept but not counted: of the two kept
        // messages, only unread adds to the unread count.
        read.read = true;
        MessageStorage.store(context, new ArrayList<NotiItem>(Arrays.asList(old, unread, read)));

        // The kept messages come back in stored order, with the two-day-old one left out.
        assertEquals(Arrays.asList(unread, read), NotificationQueue.loadMessages(context));
        assertEquals(AlertType.price, NotificationQueue.getMessages().get(0).alertType);
        assertEquals(1, NotificationQueue.getUnreadCount());
        // the expired message is also gone from storage
        assertEquals(2, MessageStorage.load(context).size());
    }

    @Test
    public void markReadEmptiesQueueOnceKeepsItAndTellsListeners() {
        String time = ago(TimeUnit.MINUTES.toMillis(5));
        NotiItem item = push("PTT", time);
        MessageStorage.store(context, new ArrayList<NotiItem>(Arrays.asList(item)));
        final ArrayList<String> heard = new ArrayList<String>();
        StreamingNotiInAppCenter.addListener(new NotiListener() {
            @Override
            public void onMessageReceived(NotiItem message) {
                heard.add("received " + message.symbol);
            }

            @Override
            public void onMessagesLoaded() {
                heard.add("loaded");
            }

            @Override
            public void onMessagesCleared() {
                heard.add("cleared");
            }
        });
        NotificationQueue.loadMessages(context);
        // Hands the loaded message to the listeners as if it had just arrived, which puts the
        // received entry between loaded and cleared.
        NotificationQueue.notifyReceivers(NotificationQueue.getMessages().get(0));

        // an equal copy (as it comes back from the tapped notification) marks the kept one read
        assertTrue(NotificationQueue.markRead(context, push("PTT", time)));
        // The kept message is already read, so a second mark returns false. As the three-entry
        // list below shows, it also tells listeners nothing.
        assertFalse(NotificationQueue.markRead(context, item));
        assertEquals(0, NotificationQueue.getUnreadCount());
        assertEquals(Arrays.asList("loaded", "received PTT", "cleared"), heard);

        // Loading again from storage shows the read mark was written back to storage, not only
        // kept in memory.
        NotificationQueue.loadMessages(context);
        assertTrue(NotificationQueue.getMessages().get(0).read);
        assertEquals(0, NotificationQueue.getUnreadCount());
    }
}
