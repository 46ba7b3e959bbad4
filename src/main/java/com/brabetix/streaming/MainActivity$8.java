/*
 * Cancel listener for the buy/sell notification popup. It only records a Cancel event under
 * Android_NotiPopup_BuySell; unlike the button handlers, it neither dispatches, resets the queue
 * nor marks the notification read.
 */
package com.brabetix.streaming;

import android.content.DialogInterface;

import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;

final class MainActivity$8
  implements DialogInterface.OnCancelListener
{
  final MainActivity activity;

  MainActivity$8(MainActivity paramMainActivity)
  {
    this.activity = paramMainActivity;
  }

  @Override
  public final void onCancel(DialogInterface paramDialogInterface)
  {
    EventTracker.track(this.activity.getApplicationContext(), new TrackEvent(EventCategory.Android_NotiPopup_BuySell.toString(), EventAction.Cancel.toString()));
  }
}
