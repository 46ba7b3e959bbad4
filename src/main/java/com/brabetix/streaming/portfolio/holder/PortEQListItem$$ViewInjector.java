/*
 * Binds the twelve view fields of a PortEQListItem to ids in the given source, each with a
 * required lookup followed by a typed cast. On reset it nulls all twelve. An absent id or a view
 * of the wrong type makes injection throw, with the quoted text naming the field.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class PortEQListItem$$ViewInjector<T extends PortEQListItem> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.symbol, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.symbol, "field 'symbol'");
    // Some names differ from their ids: availableQty reads available_vol, actualQty reads
    // actual_vol and pUnrealized reads percent_unrealized.
    view = finder.findRequiredView(source, R.id.available_vol, "field 'availableQty'");
    target.availableQty = finder.castView(view, R.id.available_vol, "field 'availableQty'");
    view = finder.findRequiredView(source, R.id.avg_px, "field 'avgPx'");
    target.avgPx = finder.castView(view, R.id.avg_px, "field 'avgPx'");
    view = finder.findRequiredView(source, R.id.market_px, "field 'marketPx'");
    target.marketPx = finder.castView(view, R.id.market_px, "field 'marketPx'");
    view = finder.findRequiredView(source, R.id.percent_unrealized, "field 'pUnrealized'");
    target.pUnrealized = finder.castView(view, R.id.percent_unrealized, "field 'pUnrealized'");
    // list_detail is cast to a ViewGroup here, not a TextView, so the layout must supply a
    // container under that id.
    view = finder.findRequiredView(source, R.id.list_detail, "field 'detail'");
    target.detail = finder.castView(view, R.id.list_detail, "field 'detail'");
    // A second available-quantity field is bound to its own id, available_vol_1.
    view = finder.findRequiredView(source, R.id.available_vol_1, "field 'availableQty1'");
    target.availableQty1 = finder.castView(view, R.id.available_vol_1, "field 'availableQty1'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.actual_vol, "field 'actualQty'");
    target.actualQty = finder.castView(view, R.id.actual_vol, "field 'actualQty'");
    view = finder.findRequiredView(source, R.id.market_value, "field 'marketValue'");
    target.marketValue = finder.castView(view, R.id.market_value, "field 'marketValue'");
    view = finder.findRequiredView(source, R.id.realized, "field 'realized'");
    target.realized = finder.castView(view, R.id.realized, "field 'realized'");
    view = finder.findRequiredView(source, R.id.unrealizedRow, "field 'unrealizedRow'");
    target.unrealizedRow = finder.castView(view, R.id.unrealizedRow, "field 'unrealizedRow'");
  }

  /**
   * Mirrors inject field for field, so any field added there also has to be cleared here.
   */
  @Override public void reset(T target) {
    target.symbol = null;
    target.availableQty = null;
    target.avgPx = null;
    target.marketPx = null;
    target.pUnrealized = null;
    target.detail = null;
    target.availableQty1 = null;
    target.amount = null;
    target.actualQty = null;
    target.marketValue = null;
    target.realized = null;
    target.unrealizedRow = null;
  }
}
