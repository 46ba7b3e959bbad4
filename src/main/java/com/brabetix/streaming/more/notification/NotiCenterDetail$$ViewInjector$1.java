/*
 * Click listener for the detail page's back button that sends the held NotiCenterDetail back to
 * the list through gotoNewsListPage. DebouncingOnClickListener drops rapid repeat clicks.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class NotiCenterDetail$$ViewInjector$1 extends DebouncingOnClickListener {
  final NotiCenterDetail$$ViewInjector this$0;
  final NotiCenterDetail val$target;

  NotiCenterDetail$$ViewInjector$1(NotiCenterDetail$$ViewInjector viewInjector, NotiCenterDetail nCDetail) {
    this.this$0 = viewInjector;
    val$target = nCDetail;
  }

  @Override public final void doClick(View view) {
    val$target.gotoNewsListPage();
  }
}
