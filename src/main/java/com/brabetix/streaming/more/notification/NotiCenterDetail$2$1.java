/*
 * Dialog button listener used by NotiCenterDetail$2's error alert. It ignores which button was
 * pressed and returns the owning NotiCenterDetail to the list page.
 */
package com.brabetix.streaming.more.notification;

import android.content.DialogInterface;

final class NotiCenterDetail$2$1 implements DialogInterface.OnClickListener {
  final NotiCenterDetail$2 this$1;

  NotiCenterDetail$2$1(NotiCenterDetail$2 this$1) {
    this.this$1 = this$1;
  }

  @Override public final void onClick(DialogInterface dialog, int which) {
    this.this$1.this$0.gotoNewsListPage();
  }
}
