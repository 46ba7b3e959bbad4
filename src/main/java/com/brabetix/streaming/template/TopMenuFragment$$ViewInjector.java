/*
 * Binds the views of a TopMenuFragment layout to the fragment's fields and routes touches on two
 * of them to its methods. inject looks up each id under the given source, casts it to the field's
 * type and stores it in target; findRequiredView fails with the quoted description if an id is
 * missing. The push/pull icon gets a long-click handler, and the logo gets both a click and a
 * long-click handler. reset clears the same nine fields so that released views are no longer held
 * by the fragment.
 */
package com.brabetix.streaming.template;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class TopMenuFragment$$ViewInjector<T extends TopMenuFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mainIndexCurrentIndex, "field 'mainIndexCurrentIndex'");
    target.mainIndexCurrentIndex = finder.castView(view, R.id.mainIndexCurrentIndex, "field 'mainIndexCurrentIndex'");
    view = finder.findRequiredView(source, R.id.mainIndexCurrentTradeValue, "field 'mainIndexCurrentTradeValue'");
    target.mainIndexCurrentTradeValue = finder.castView(view, R.id.mainIndexCurrentTradeValue, "field 'mainIndexCurrentTradeValue'");
    // The long-click returns whatever changePushPull returns, so the press is consumed only in the
    // PUSH or PULL state.
    view = finder.findRequiredView(source, R.id.std_modePushPull, "field 'pushPullMode' and method 'changePushPull'");
    target.pushPullMode = finder.castView(view, R.id.std_modePushPull, "field 'pushPullMode'");
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.changePushPull();
      }
    });
    view = finder.findRequiredView(source, R.id.dispatcher_tier, "field 'dispatcherTier'");
    target.dispatcherTier = finder.castView(view, R.id.dispatcher_tier, "field 'dispatcherTier'");
    view = finder.findRequiredView(source, R.id.logo, "field 'logo', method 'showTrackerDetail', and method 'showCurrentUserId'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    // DebouncingOnClickListener ignores clicks that follow each other within a very short window,
    // so a burst of rapid taps may count fewer times toward the tap countdown in
    // showTrackerDetail.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.showTrackerDetail();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override public boolean onLongClick(View p0) {
        return target.showCurrentUserId();
      }
    });
    view = finder.findRequiredView(source, R.id.notifyIcon, "field 'notify'");
    target.notify = finder.castView(view, R.id.notifyIcon, "field 'notify'");
    view = finder.findRequiredView(source, R.id.ic_notification_alert_header, "field 'ic_notification_alert_header'");
    target.ic_notification_alert_header = finder.castView(view, R.id.ic_notification_alert_header, "field 'ic_notification_alert_header'");
    view = finder.findRequiredView(source, R.id.notification_alert_textview, "field 'notification_alert_textview'");
    target.notification_alert_textview = finder.castView(view, R.id.notification_alert_textview, "field 'notification_alert_textview'");
    view = finder.findRequiredView(source, R.id.flipper_head, "field 'flipper'");
    target.flipper = finder.castView(view, R.id.flipper_head, "field 'flipper'");
  }

  /**
   * Call after the views are gone; the fragment must not touch these fields again until inject
   * runs once more.
   */
  @Override public void reset(T target) {
    target.mainIndexCurrentIndex = null;
    target.mainIndexCurrentTradeValue = null;
    target.pushPullMode = null;
    target.dispatcherTier = null;
    target.logo = null;
    target.notify = null;
    target.ic_notification_alert_header = null;
    target.notification_alert_textview = null;
    target.flipper = null;
  }
}
