/*
 * Binds NotiCenterDetail's title, web view and loading view from its root view, and wires the back
 * button to gotoNewsListPage.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class NotiCenterDetail$$ViewInjector<T extends NotiCenterDetail> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each required id throws from findRequiredView if absent, and the quoted text names the field
    // or method in that error.
    view = finder.findRequiredView(source, R.id.mo_news_detail_fm_title, "field 'tvSymbol'");
    target.tvSymbol = finder.castView(view, R.id.mo_news_detail_fm_title, "field 'tvSymbol'");
    view = finder.findRequiredView(source, R.id.fm_mo_news_webview, "field 'wvNewsDetail'");
    target.wvNewsDetail = finder.castView(view, R.id.fm_mo_news_webview, "field 'wvNewsDetail'");
    view = finder.findRequiredView(source, R.id.news_loading, "field 'loadingView'");
    target.loadingView = view;
    // The back button is looked up only to attach the listener and is not stored. So reset clears
    // just the three fields and leaves the listener in place.
    view = finder.findRequiredView(source, R.id.mo_setting_backtomore, "method 'gotoNewsListPage'");
    view.setOnClickListener(new NotiCenterDetail$$ViewInjector$1(this, target));
  }

  @Override public void reset(T target) {
    target.tvSymbol = null;
    target.wvNewsDetail = null;
    target.loadingView = null;
  }
}
