/*
 * Detail button handler for an order notification popup. It dispatches the notification to
 * targetActivity with Action.order, then records a Detail event under the order popup category
 * rather than the buy/sell one. Finally it resets the NotificationQueue and marks the notification
 * read.
 */
package com.brabetix.streaming;

import android.app.Activity;
import android.content.DialogInterface;

import com.brabetix.streaming.alert.NotificationDispatcher;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.exception.StreamingException;
import com.brabetix.streaming.notification.NotificationQueue;
import com.brabetix.streaming.notification.model.NotiItem;

final class MainActivity$9
  implements DialogInterface.OnClickListener
{
  final MainActivity activity;
  final Activity targetActivity;
  final NotiItem notification;

  MainActivity$9(MainActivity paramMainActivity, Activity paramActivity, NotiItem paramNotiItem)
  {
    this.activity = paramMainActivity;
    this.targetActivity = paramActivity;
    this.notification = paramNotiItem;
  }

  @Override
  public final void onClick(DialogInterface paramDialogInterface, int paramInt)
  {
    try
    {
      NotificationDispatcher.dispatchNotification(this.targetActivity, this.notification, Action.order);
    }
    catch (StreamingException localStreamingException)
    {
      // A StreamingException from dispatch is only printed. Tracking, the queue reset and
      // mark-read still run when dispatch fails, so the notification counts as read either way.
      localStreamingException.printStackTrace();
    }
    EventTracker.track(this.activity.getApplicationContext(), new TrackEvent(EventCategory.Android_NotiPopup_Order.toString(), EventAction.Detail.toString()));
    // The queue is reset first and this notification is marked read second, the same order the buy
    // and sell handlers use.
    NotificationQueue.reset();
    NotificationQueue.markRead(this.activity.getApplicationContext(), this.notification);
  }
}
