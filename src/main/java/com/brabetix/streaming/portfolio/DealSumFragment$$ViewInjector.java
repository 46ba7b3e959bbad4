/*
 * Binds the fragment's layout to its fields and click handlers, and unbinds them again. inject
 * looks up each required view in source by id, casts it where the field is a TextView or
 * ViewFlipper, and gives three labels debouncing click listeners that call back into the fragment;
 * reset nulls every field that inject set.
 */
package com.brabetix.streaming.portfolio;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class DealSumFragment$$ViewInjector<T extends DealSumFragment> implements Injector<T> {
  /**
   * findRequiredView fails when an id is absent from source, so every id used here must be in the
   * inflated layout.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    target.equityList = (View) finder.findRequiredView(source, R.id.eq_list, "field 'equityList'");
    target.derivativeList = (View) finder.findRequiredView(source, R.id.dv_list, "field 'derivativeList'");
    target.accountList = (View) finder.findRequiredView(source, R.id.ac_list, "field 'accountList'");
    View view;
    // One lookup serves both the field and the click handler, and the message names both so a
    // missing view reports each use.
    view = finder.findRequiredView(source, R.id.settlement_date, "field 'settlementDate' and method 'settleDateChooser'");
    target.settlementDate = (TextView) finder.castView(view, R.id.settlement_date, "field 'settlementDate'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.settleDateChooser();
      }
    });
    view = finder.findRequiredView(source, R.id.back_label, "field 'backLabel' and method 'mainMode'");
    target.backLabel = (TextView) finder.castView(view, R.id.back_label, "field 'backLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.mainMode();
      }
    });
    view = finder.findRequiredView(source, R.id.summary_label, "field 'summaryLabel' and method 'summaryMode'");
    target.summaryLabel = (TextView) finder.castView(view, R.id.summary_label, "field 'summaryLabel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.summaryMode();
      }
    });
    // The flipper's child order is what the fragment's setDisplayedChild calls rely on.
    target.flipper = (ViewFlipper) finder.castView((View) finder.findRequiredView(source, R.id.flipper_dealsum, "field 'flipper'"), R.id.flipper_dealsum, "field 'flipper'");
  }

  /**
   * Nulls each of the seven fields inject assigned; the click listeners stay on the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.equityList = null;
    target.derivativeList = null;
    target.accountList = null;
    target.settlementDate = null;
    target.backLabel = null;
    target.summaryLabel = null;
    target.flipper = null;
  }
}
