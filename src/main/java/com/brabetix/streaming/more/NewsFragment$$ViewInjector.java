/*
 * Binds NewsFragment's three view fields from a source by resource id, and reset clears them
 * again. inject must run before NewsFragment touches flipper, newsList or newsDetail.
 * findRequiredView fails on a missing id and names the field in its message, and castView gives
 * flipper its ViewFlipper type.
 */
package com.brabetix.streaming.more;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class NewsFragment$$ViewInjector<T extends NewsFragment> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    target.flipper = finder.castView((View) finder.findRequiredView(source, R.id.flipper_news, "field 'flipper'"), R.id.flipper_news, "field 'flipper'");
    target.newsList = (View) finder.findRequiredView(source, R.id.news_list, "field 'newsList'");
    target.newsDetail = (View) finder.findRequiredView(source, R.id.news_detial, "field 'newsDetail'");
  }

  @Override public void reset(T target) {
    target.flipper = null;
    target.newsList = null;
    target.newsDetail = null;
  }
}
