/*
 * Handles a tap on a message notification or one of its action buttons. It records the tapped
 * message as current, marks it read, removes its notification, closes open system dialogs and then
 * starts StartupActivity in a new task.
 */
package com.brabetix.streaming.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import com.brabetix.streaming.StartupActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.notification.model.NotiItem;

public class NotiOpenAppService extends Service {


    @Override
    public IBinder onBind(Intent intent) {
        throw new UnsupportedOperationException("Not yet implemented");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String action = intent.getAction();
        Bundle extras = intent.getExtras();
        try {
            // A missing ID gives 0, which skips the cancel step below. If the intent has no
            // extras, the NullPointerException is caught below and the app still opens.
            int notificationId = extras.getInt("NotificationID", 0);
            boolean isSellOrShort = extras.getBoolean("isSellOrShort", false);
            NotiItem message = (NotiItem) extras.getSerializable("NotiMessage");
            NotificationQueue.setCurrentMessage(message);
            // Price and volume alerts set this to true on their second action button; every other
            // tap leaves the default false.
            NotificationQueue.setAppOpen(isSellOrShort);
            // remove our message from unread queue
            NotificationQueue.getInstance();
            NotificationQueue.markRead(this.getApplicationContext(), message);
            new StringBuilder("Noti_check ").append("NotiOpenAppService").append(" Splash");
            new StringBuilder("NotificationID: ").append(notificationId).append(", NotiMessage: ").append(message);
            if (notificationId != 0) {
                NotificationManager notificationManager = (NotificationManager) this.getSystemService(Context.NOTIFICATION_SERVICE);
                // The notification is posted under the positive count, and its second button sends
                // the negated value. Cancelling both signs removes it whichever was tapped: ID 7
                // or -7 both lead to cancel(7) and cancel(-7).
                notificationManager.cancel(notificationId);
                notificationManager.cancel(-notificationId);
            }
        } catch (Exception e) {
            // Any failure above is only logged, so the launch below still happens.
            Log.e("Noti_check " + "NotiOpenAppService" + " Splash", "Error Message Receive: " + e.getMessage());
        }
        Intent i = null;
        Bundle bundle = null;
        // Closes the notification shade so that the started activity can be seen.
        i = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        this.getApplicationContext().sendBroadcast(i);

        StreamingApplication app = (StreamingApplication) this.getApplicationContext();
        i = new Intent(app, StartupActivity.class);
        i.setAction(Intent.ACTION_MAIN);
        i.addCategory(Intent.CATEGORY_LAUNCHER);
        // NEW_TASK is required because the activity is started from a service context rather than
        // from an activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        bundle = new Bundle();
        // Marks the launch with Action=OutAppNotiCall for the started activity to read.
        bundle.putString("Action", "OutAppNotiCall");

        i.putExtras(bundle);
        app.startActivity(i);
        // If the process is killed, the system does not restart this service with a null intent.
        return START_NOT_STICKY;

    }
}
