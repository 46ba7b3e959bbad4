/*
 * Binds six views of a news-alert criteria row onto a NotiNewsCriteriaItem target and attaches
 * click handlers to two of them. The enable checkbox calls changeSettingData and the delete image
 * calls clickDeleteCriteria, each through ButterKnife's DebouncingOnClickListener. reset clears
 * the fields afterwards.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class NotiNewsCriteriaItem$$ViewInjector<T extends com.brabetix.streaming.more.notification.NotiNewsCriteriaItem> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noti_news_alert, "field 'newsAlertLayout'");
    target.newsAlertLayout = finder.castView(view, R.id.noti_news_alert, "field 'newsAlertLayout'");
    // Both the field and the click method are named in the message, because a missing view breaks
    // both.
    view = finder.findRequiredView(source, R.id.noti_news_enable, "field 'criteriaEnable' and method 'changeSettingData'");
    target.criteriaEnable = finder.castView(view, R.id.noti_news_enable, "field 'criteriaEnable'");
    // The debouncing listener drops repeated clicks that arrive before the previous one is
    // processed, so a double tap calls changeSettingData only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.changeSettingData();
      }
    });
    view = finder.findRequiredView(source, R.id.noti_news_symbol_txt, "field 'symbolTxt'");
    target.symbolTxt = finder.castView(view, R.id.noti_news_symbol_txt, "field 'symbolTxt'");
    view = finder.findRequiredView(source, R.id.noti_news_symbol_txt_2, "field 'symbolTxt2'");
    target.symbolTxt2 = finder.castView(view, R.id.noti_news_symbol_txt_2, "field 'symbolTxt2'");
    view = finder.findRequiredView(source, R.id.noti_space, "field 'space'");
    target.space = finder.castView(view, R.id.noti_space, "field 'space'");
    // A double tap on delete likewise opens at most one confirmation dialog.
    view = finder.findRequiredView(source, R.id.noti_news_delete_img, "field 'deleteCriteriaImg' and method 'clickDeleteCriteria'");
    target.deleteCriteriaImg = finder.castView(view, R.id.noti_news_delete_img, "field 'deleteCriteriaImg'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(android.view.View clicked) {
        target.clickDeleteCriteria();
      }
    });
  }

  /**
   * Only the fields are nulled; the click listeners stay attached to the views.
   */
  @Override public void reset(T target) {
    target.newsAlertLayout = null;
    target.criteriaEnable = null;
    target.symbolTxt = null;
    target.symbolTxt2 = null;
    target.space = null;
    target.deleteCriteriaImg = null;
  }
}
