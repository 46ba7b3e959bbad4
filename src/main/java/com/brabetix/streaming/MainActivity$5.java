/*
 * Runnable that passes the held notification to MainActivity.access$2200, but only while the
 * activity is not finishing, because it may run after finish() has begun.
 */
package com.brabetix.streaming;

import com.brabetix.streaming.notification.model.NotiItem;

final class MainActivity$5
  implements Runnable
{
  final MainActivity activity;
  final NotiItem notification;

  MainActivity$5(MainActivity paramMainActivity, NotiItem paramNotiItem)
  {
    this.activity = paramMainActivity;
    this.notification = paramNotiItem;
  }

  @Override
  public final void run()
  {
    if (!this.activity.isFinishing())
      MainActivity.access$2200(this.activity, this.notification);
  }
}
