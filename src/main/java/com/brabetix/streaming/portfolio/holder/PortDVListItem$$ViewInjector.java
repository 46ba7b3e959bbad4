/*
 * Binds the thirteen view fields of a PortDVListItem to their ids in the given source, using one
 * required lookup and one cast per field. On reset it nulls each of them. A missing id makes the
 * lookup fail, and the cast depends on each field's declared type, so a view of the wrong kind
 * also fails.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class PortDVListItem$$ViewInjector<T extends PortDVListItem> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.symbol, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.symbol, "field 'symbol'");
    view = finder.findRequiredView(source, R.id.side, "field 'side'");
    target.side = finder.castView(view, R.id.side, "field 'side'");
    // Field names and ids differ in places: availableQty reads available_vol, actualQty reads
    // actual_vol and pUnrealized reads percent_unrealized.
    view = finder.findRequiredView(source, R.id.available_vol, "field 'availableQty'");
    target.availableQty = finder.castView(view, R.id.available_vol, "field 'availableQty'");
    view = finder.findRequiredView(source, R.id.avg_px, "field 'avgPx'");
    target.avgPx = finder.castView(view, R.id.avg_px, "field 'avgPx'");
    view = finder.findRequiredView(source, R.id.market_px, "field 'marketPx'");
    target.marketPx = finder.castView(view, R.id.market_px, "field 'marketPx'");
    view = finder.findRequiredView(source, R.id.percent_unrealized, "field 'pUnrealized'");
    target.pUnrealized = finder.castView(view, R.id.percent_unrealized, "field 'pUnrealized'");
    view = finder.findRequiredView(source, R.id.list_detail, "field 'detail'");
    // detail is declared as a ViewGroup, so list_detail has to be a container for this cast to
    // succeed.
    target.detail = finder.castView(view, R.id.list_detail, "field 'detail'");
    view = finder.findRequiredView(source, R.id.options_value, "field 'optionsValue'");
    target.optionsValue = finder.castView(view, R.id.options_value, "field 'optionsValue'");
    view = finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = finder.castView(view, R.id.amount, "field 'amount'");
    view = finder.findRequiredView(source, R.id.actual_vol, "field 'actualQty'");
    target.actualQty = finder.castView(view, R.id.actual_vol, "field 'actualQty'");
    view = finder.findRequiredView(source, R.id.market_value, "field 'marketValue'");
    target.marketValue = finder.castView(view, R.id.market_value, "field 'marketValue'");
    view = finder.findRequiredView(source, R.id.unrealizedRow, "field 'unrealizedRow'");
    target.unrealizedRow = finder.castView(view, R.id.unrealizedRow, "field 'unrealizedRow'");
    view = finder.findRequiredView(source, R.id.realized, "field 'realized'");
    target.realized = finder.castView(view, R.id.realized, "field 'realized'");
  }

  /**
   * Clears the same thirteen fields that inject assigns, so a field added to one method also needs
   * adding to the other.
   */
  @Override public void reset(T target) {
    target.symbol = null;
    target.side = null;
    target.availableQty = null;
    target.avgPx = null;
    target.marketPx = null;
    target.pUnrealized = null;
    target.detail = null;
    target.optionsValue = null;
    target.amount = null;
    target.actualQty = null;
    target.marketValue = null;
    target.unrealizedRow = null;
    target.realized = null;
  }
}
