/*
 * Binds the time and detail text views of a notification row into NotificationListItem, and nulls
 * both fields on reset.
 */
package com.brabetix.streaming.more.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class NotificationListItem$$ViewInjector<T extends NotificationListItem> implements Injector<T> {
  /**
   * Both views are required: a missing id makes findRequiredView throw, with the quoted field name
   * in the message.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mo_noti_time, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.mo_noti_time, "field 'timeLabel'");
    view = finder.findRequiredView(source, R.id.mo_noti_detail, "field 'headlineLabel'");
    target.headlineLabel = finder.castView(view, R.id.mo_noti_detail, "field 'headlineLabel'");
  }

  @Override public void reset(T target) {
    target.timeLabel = null;
    target.headlineLabel = null;
  }
}
