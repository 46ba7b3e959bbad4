/*
 * Binds the thirteen views of one equity order row into OrderEQListItem: a selection checkbox,
 * summary texts, detail texts, a detail container and the cancel button. Each view is found by id
 * in the source hierarchy and cast to the field's type. findRequiredView fails if an id is absent
 * from the inflated layout, and castView fails if the view's class does not fit the field, so the
 * layout and the fields must change together. No listeners are attached here; the cancel button's
 * click handling is set per order by the item itself. reset nulls each of the thirteen fields.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class OrderEQListItem$$ViewInjector<T extends OrderEQListItem>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // The quoted text names the field and appears in the error raised when this view is missing.
    view = finder.findRequiredView(source, R.id.cancelled_checkbox, "field 'cancelledCheckBox'");
    target.cancelledCheckBox = finder.castView(view, R.id.cancelled_checkbox, "field 'cancelledCheckBox'");
    view = finder.findRequiredView(source, R.id.symbol, "field 'symbolItem'");
    target.symbolItem = finder.castView(view, R.id.symbol, "field 'symbolItem'");
    view = finder.findRequiredView(source, R.id.side, "field 'sideItem'");
    target.sideItem = finder.castView(view, R.id.side, "field 'sideItem'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceItem'");
    target.priceItem = finder.castView(view, R.id.price, "field 'priceItem'");
    view = finder.findRequiredView(source, R.id.volume, "field 'volumeItem'");
    target.volumeItem = finder.castView(view, R.id.volume, "field 'volumeItem'");
    view = finder.findRequiredView(source, R.id.status, "field 'statusItem'");
    target.statusItem = finder.castView(view, R.id.status, "field 'statusItem'");
    view = finder.findRequiredView(source, R.id.order_detail_time_data, "field 'timeItem'");
    target.timeItem = finder.castView(view, R.id.order_detail_time_data, "field 'timeItem'");
    view = finder.findRequiredView(source, R.id.order_detail_balance_data, "field 'balanceItem'");
    target.balanceItem = finder.castView(view, R.id.order_detail_balance_data, "field 'balanceItem'");
    view = finder.findRequiredView(source, R.id.order_detail_order_data, "field 'orderItem'");
    target.orderItem = finder.castView(view, R.id.order_detail_order_data, "field 'orderItem'");
    view = finder.findRequiredView(source, R.id.order_detail_matched_data, "field 'matchedItem'");
    target.matchedItem = finder.castView(view, R.id.order_detail_matched_data, "field 'matchedItem'");
    view = finder.findRequiredView(source, R.id.order_detail_cancelled_data, "field 'cancelledItem'");
    target.cancelledItem = finder.castView(view, R.id.order_detail_cancelled_data, "field 'cancelledItem'");
    view = finder.findRequiredView(source, R.id.order_more_detail, "field 'moreDetail'");
    target.moreDetail = finder.castView(view, R.id.order_more_detail, "field 'moreDetail'");
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder'");
    target.btnCancelOrder = finder.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'");
  }

  @Override public void reset(T target) {
    // Clearing the references lets the row's views be collected once the target is released.
    target.cancelledCheckBox = null;
    target.symbolItem = null;
    target.sideItem = null;
    target.priceItem = null;
    target.volumeItem = null;
    target.statusItem = null;
    target.timeItem = null;
    target.balanceItem = null;
    target.orderItem = null;
    target.matchedItem = null;
    target.cancelledItem = null;
    target.moreDetail = null;
    target.btnCancelOrder = null;
  }
}
