/*
 * Binds the three text fields of a SumCollapseView to views in its inflated layout, and unbinds
 * them. inject looks up each id in the source through the finder and casts the view into the
 * matching field. reset nulls the same three fields.
 */
package com.brabetix.streaming.realtime.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class SumCollapseView$$ViewInjector<T extends SumCollapseView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // Each id is required. The field description passed alongside is what the finder reports if
    // the view is absent or has the wrong type.
    target.tvSymbol = finder.castView((View) finder.findRequiredView(source, R.id.txtSymbol, "field 'tvSymbol'"), R.id.txtSymbol, "field 'tvSymbol'");
    target.tvIndexVal = finder.castView((View) finder.findRequiredView(source, R.id.txtSumIndexValue, "field 'tvIndexVal'"), R.id.txtSumIndexValue, "field 'tvIndexVal'");
    target.tvIndexPChg = finder.castView((View) finder.findRequiredView(source, R.id.txtSumIndexPercent, "field 'tvIndexPChg'"), R.id.txtSumIndexPercent, "field 'tvIndexPChg'");
  }

  @Override public void reset(T target) {
    target.tvSymbol = null;
    target.tvIndexVal = null;
    target.tvIndexPChg = null;
  }
}
