/*
 * Feeds one price alert straight into StreamingGcmIntentService while no app process is running.
 * It then checks the system notification the service posts and follows that notification's second
 * action, Sell, into NotiOpenAppService. NotificationQueue's state ties the steps together: after
 * receipt the alert counts as unread. Opening through the action makes it the current message,
 * clears both the unread count and the notification, and starts StartupActivity.
 */
package com.brabetix.streaming.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.brabetix.streaming.StartupActivity;
import com.brabetix.streaming.StreamingApplication;

import java.util.ArrayList;
import java.util.Date;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** A push alert while the app is in the background: system notification, then its Sell action opens the app. */
@RunWith(RobolectricTestRunner.class)
@Config(application = StreamingApplication.class)
public class PushNotificationTest {

    @Test
    public void backgroundAlertPostsNotificationWhoseSellActionOpensTheApp() {
        Application app = RuntimeEnvironment.getApplication();
        // An empty process list means the app has no running process, which is the background case
        // this test is about.
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE))
                .setProcesses(new ArrayList<ActivityManager.RunningAppProcessInfo>());
        Intent push = new Intent("com.google.android.c2dm.intent.RECEIVE").putExtra("type", "price")
                .putExtra("message", "PTT reached 35.00").putExtra("symbol", "PTT").putExtra("board", "M")
                .putExtra("time", NotificationQueue.dateFormat.format(new Date()));
        // setupService creates the service and onHandleIntent is called directly, so the alert is
        // handled on the test thread before the asserts run.
        Robolectric.setupService(StreamingGcmIntentService.class).onHandleIntent(push);

        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification posted = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Sell", posted.actions[1].title.toString());
        assertEquals(1, NotificationQueue.getUnreadCount());

        Intent sell = shadowOf(posted.actions[1].actionIntent).getSavedIntent();
        // The action's saved intent is replayed as a start command (flags 0, start id 1) on a
        // newly created service.
        Robolectric.buildService(NotiOpenAppService.class, sell).create().startCommand(0, 1);
        assertTrue(NotificationQueue.isAppOpen());
        assertEquals("PTT", NotificationQueue.getCurrentMessage().symbol);
        assertEquals(0, NotificationQueue.getUnreadCount());
        assertEquals(0, shadowOf(manager).getAllNotifications().size());
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(StartupActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("OutAppNotiCall", opened.getStringExtra("Action"));
    }
}
