/*
 * Binds QuoteHeaderView's only field, header, to the TextView with id sumHeadTxt, failing if that
 * view is missing or of another type, and reset sets that field back to null.
 */
package com.brabetix.streaming.realtime.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class QuoteHeaderView$$ViewInjector<T extends QuoteHeaderView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.header = finder.castView((View) finder.findRequiredView(source, R.id.sumHeadTxt, "field 'header'"), R.id.sumHeadTxt, "field 'header'");
  }

  @Override public void reset(T target) {
    target.header = null;
  }
}
