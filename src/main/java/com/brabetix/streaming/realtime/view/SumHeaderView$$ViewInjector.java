/*
 * Generated ButterKnife injector for SumHeaderView. inject finds the header text, the
 * market-status text and the header layout by id in the source and casts each into the target's
 * field; reset nulls those three fields. A missing id or a mismatched widget type stops injection.
 */
package com.brabetix.streaming.realtime.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class SumHeaderView$$ViewInjector<T extends com.brabetix.streaming.realtime.view.SumHeaderView> implements ButterKnife.Injector<T> {
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.sumHeadTxt, "field 'mSumHeadTxt'");
    target.mSumHeadTxt = finder.castView(view, R.id.sumHeadTxt, "field 'mSumHeadTxt'");
    view = finder.findRequiredView(source, R.id.rt_sum_header_mkt_status, "field 'mRtSumHeaderMktStatus'");
    target.mRtSumHeaderMktStatus = finder.castView(view, R.id.rt_sum_header_mkt_status, "field 'mRtSumHeaderMktStatus'");
    view = finder.findRequiredView(source, R.id.rt_sum_header_layout, "field 'layout'");
    target.layout = finder.castView(view, R.id.rt_sum_header_layout, "field 'layout'");
  }

  @Override public void reset(T target) {
    target.mSumHeadTxt = null;
    target.mRtSumHeaderMktStatus = null;
    target.layout = null;
  }
}
