/*
 * Binds the four views of a news list row to a NewsListItem's fields, and reset clears them again.
 */
package com.brabetix.streaming.more.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class NewsListItem$$ViewInjector<T extends NewsListItem> implements Injector<T> {
  /**
   * Each view is looked up by id in source and cast to the field's type. findRequiredView throws
   * if the id is absent, and the quoted text names the field in that error.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.mo_news_time, "field 'timeLabel'");
    target.timeLabel = finder.castView(view, R.id.mo_news_time, "field 'timeLabel'");
    view = finder.findRequiredView(source, R.id.mo_news_clip, "field 'clipImage'");
    target.clipImage = finder.castView(view, R.id.mo_news_clip, "field 'clipImage'");
    view = finder.findRequiredView(source, R.id.mo_news_symbol, "field 'symbolLabel'");
    target.symbolLabel = finder.castView(view, R.id.mo_news_symbol, "field 'symbolLabel'");
    view = finder.findRequiredView(source, R.id.mo_news_detail_header, "field 'headlineLabel'");
    target.headlineLabel = finder.castView(view, R.id.mo_news_detail_header, "field 'headlineLabel'");
  }

  /**
   * Sets every bound field back to null, undoing inject.
   */
  @Override public void reset(T target) {
    target.timeLabel = null;
    target.clipImage = null;
    target.symbolLabel = null;
    target.headlineLabel = null;
  }
}
