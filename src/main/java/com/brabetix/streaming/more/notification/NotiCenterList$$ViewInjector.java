/*
 * Binds the four views of a notification list screen onto a NotiCenterList target through
 * ButterKnife's Finder, and clears those fields again in reset.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class NotiCenterList$$ViewInjector<T extends com.brabetix.streaming.more.notification.NotiCenterList> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with an error naming the quoted field when the id is absent from the
    // source, so every one of these views must exist in the layout.
    view = finder.findRequiredView(source, R.id.noti_goto_setting, "field 'gotoSettingBtn'");
    target.gotoSettingBtn = finder.castView(view, R.id.noti_goto_setting, "field 'gotoSettingBtn'");
    view = finder.findRequiredView(source, R.id.mo_setting_backtomore, "field 'backToMore'");
    target.backToMore = finder.castView(view, R.id.mo_setting_backtomore, "field 'backToMore'");
    view = finder.findRequiredView(source, R.id.noti_listView, "field 'notiListView'");
    target.notiListView = finder.castView(view, R.id.noti_listView, "field 'notiListView'");
    view = finder.findRequiredView(source, R.id.noti_list_empty, "field 'emptyString'");
    target.emptyString = finder.castView(view, R.id.noti_list_empty, "field 'emptyString'");
  }

  /**
   * Nulls each bound field so the target holds no view references; the fields are unusable until
   * inject runs again.
   */
  @Override public void reset(T target) {
    target.gotoSettingBtn = null;
    target.backToMore = null;
    target.notiListView = null;
    target.emptyString = null;
  }
}
