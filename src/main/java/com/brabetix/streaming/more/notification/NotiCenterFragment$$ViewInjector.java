/*
 * Binds the flipper and its list and detail pages into NotiCenterFragment from the inflated
 * layout, and nulls them on reset.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class NotiCenterFragment$$ViewInjector<T extends NotiCenterFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // castView gives flipper its ViewFlipper type, while the two pages are kept as plain View
    // because their controllers are held in their tags.
    view = finder.findRequiredView(source, R.id.flipper_noti, "field 'flipper'");
    target.flipper = finder.castView(view, R.id.flipper_noti, "field 'flipper'");
    view = finder.findRequiredView(source, R.id.noti_list, "field 'notiList'");
    target.notiList = view;
    view = finder.findRequiredView(source, R.id.noti_detail, "field 'notiDetail'");
    target.notiDetail = view;
  }

  @Override public void reset(T target) {
    target.flipper = null;
    target.notiList = null;
    target.notiDetail = null;
  }
}
