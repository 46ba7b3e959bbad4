/*
 * Copies the three views that SumFragment reads (clock text, summary list and market-status text)
 * from an inflated layout into the fragment's fields. Every lookup is required, so inject fails if
 * the layout lacks any of these ids.
 */
package com.brabetix.streaming.realtime;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class SumFragment$$ViewInjector<T extends com.brabetix.streaming.realtime.SumFragment> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtSystemTime, "field 'vPresentTime'");
    target.vPresentTime = finder.castView(view, R.id.txtSystemTime, "field 'vPresentTime'");
    view = finder.findRequiredView(source, R.id.rt_sum_listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.rt_sum_listView, "field 'listView'");
    view = finder.findRequiredView(source, R.id.mktStatusMain, "field 'tvMarketStatus'");
    target.tvMarketStatus = finder.castView(view, R.id.mktStatusMain, "field 'tvMarketStatus'");
  }

  /**
   * Nulls the same three fields so the fragment stops holding the views.
   */
  @Override public void reset(T target) {
    target.vPresentTime = null;
    target.listView = null;
    target.tvMarketStatus = null;
  }
}
