/*
 * Fills QuoteVolumeByPriceView's header and market-status fields from the views with ids
 * sumHeadTxt and rt_sum_header_mkt_status, both required and cast to their field types, and reset
 * nulls both fields.
 */
package com.brabetix.streaming.realtime.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class QuoteVolumeByPriceView$$ViewInjector<T extends QuoteVolumeByPriceView> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    target.header = finder.castView((View) finder.findRequiredView(source, R.id.sumHeadTxt, "field 'header'"), R.id.sumHeadTxt, "field 'header'");
    // Because the field is an AutofitTextView, the layout must use that widget under this id or
    // injection fails.
    target.mRtSumHeaderMktStatus = finder.castView((View) finder.findRequiredView(source, R.id.rt_sum_header_mkt_status, "field 'mRtSumHeaderMktStatus'"), R.id.rt_sum_header_mkt_status, "field 'mRtSumHeaderMktStatus'");
  }

  @Override public void reset(T target) {
    target.header = null;
    target.mRtSumHeaderMktStatus = null;
  }
}
