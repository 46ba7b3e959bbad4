/*
 * Binds the child views of an OrderDVListItem to its fields and undoes that binding. ButterKnife
 * calls inject after the item has inflated its layout. For each field, inject looks up the view by
 * its resource id and casts it to the field's declared type. The stop-detail view also gets a
 * click listener that calls back into the item. reset clears every field that inject set, so the
 * item stops holding on to its views.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

/**
 * The type parameter lets the same injector bind OrderDVListItem or any subclass of it, since the
 * target is only used through the fields and method it inherits.
 */
public class OrderDVListItem$$ViewInjector<T extends OrderDVListItem> implements ButterKnife.Injector<T> {
  /**
   * Each lookup uses findRequiredView, so a layout without one of these ids fails at bind time
   * rather than leaving a null field. The quoted description only labels which field or method
   * wanted the view when that failure is reported.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancelled_checkbox, "field 'cancelledCheckBox'");
    // castView converts the found View to the field's type (ImageView here, TextView or
    // LinearLayout elsewhere), so a layout that uses a different widget class for an id fails
    // here.
    target.cancelledCheckBox = finder.castView(view, R.id.cancelled_checkbox, "field 'cancelledCheckBox'");
    view = finder.findRequiredView(source, R.id.symbol, "field 'symbolItem'");
    target.symbolItem = finder.castView(view, R.id.symbol, "field 'symbolItem'");
    view = finder.findRequiredView(source, R.id.position, "field 'posItem'");
    target.posItem = finder.castView(view, R.id.position, "field 'posItem'");
    view = finder.findRequiredView(source, R.id.side, "field 'sideItem'");
    target.sideItem = finder.castView(view, R.id.side, "field 'sideItem'");
    view = finder.findRequiredView(source, R.id.price, "field 'priceItem'");
    target.priceItem = finder.castView(view, R.id.price, "field 'priceItem'");
    view = finder.findRequiredView(source, R.id.volume, "field 'volumeItem'");
    target.volumeItem = finder.castView(view, R.id.volume, "field 'volumeItem'");
    view = finder.findRequiredView(source, R.id.status, "field 'statusItem'");
    target.statusItem = finder.castView(view, R.id.status, "field 'statusItem'");
    view = finder.findRequiredView(source, R.id.order_detail_date_data, "field 'dateItem'");
    target.dateItem = finder.castView(view, R.id.order_detail_date_data, "field 'dateItem'");
    view = finder.findRequiredView(source, R.id.order_detail_balance_data, "field 'balanceItem'");
    target.balanceItem = finder.castView(view, R.id.order_detail_balance_data, "field 'balanceItem'");
    view = finder.findRequiredView(source, R.id.order_detail_time_data, "field 'timeItem'");
    target.timeItem = finder.castView(view, R.id.order_detail_time_data, "field 'timeItem'");
    view = finder.findRequiredView(source, R.id.order_detail_matched_data, "field 'matchedItem'");
    target.matchedItem = finder.castView(view, R.id.order_detail_matched_data, "field 'matchedItem'");
    view = finder.findRequiredView(source, R.id.order_detail_order_data, "field 'orderNoItem'");
    target.orderNoItem = finder.castView(view, R.id.order_detail_order_data, "field 'orderNoItem'");
    view = finder.findRequiredView(source, R.id.order_detail_cancelled_data, "field 'cancelledItem'");
    target.cancelledItem = finder.castView(view, R.id.order_detail_cancelled_data, "field 'cancelledItem'");
    view = finder.findRequiredView(source, R.id.order_detail_validity_data, "field 'validityItem'");
    target.validityItem = finder.castView(view, R.id.order_detail_validity_data, "field 'validityItem'");
    view = finder.findRequiredView(source, R.id.order_detail_validity_until_data, "field 'validityUntilItem'");
    target.validityUntilItem = finder.castView(view, R.id.order_detail_validity_until_data, "field 'validityUntilItem'");
    view = finder.findRequiredView(source, R.id.order_detail_tfex_data, "field 'tfexItem'");
    target.tfexItem = finder.castView(view, R.id.order_detail_tfex_data, "field 'tfexItem'");
    // The stop-detail view serves both a field and the reqStopDetail click handler, so its lookup
    // description names both.
    view = finder.findRequiredView(source, R.id.stop_detail, "field 'stopDetail' and method 'reqStopDetail'");
    target.stopDetail = finder.castView(view, R.id.stop_detail, "field 'stopDetail'");
    // DebouncingOnClickListener drops repeat clicks that arrive before the first one has been
    // handled. This keeps a double tap from starting two stop-detail requests and two progress
    // dialogs.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View clicked
      ) {
        target.reqStopDetail();
      }
    });
    // The remaining two views are bound as fields only. The cancel button's click handling is
    // attached later by setActionCancelOrder.
    view = finder.findRequiredView(source, R.id.order_more_detail, "field 'moreDetail'");
    target.moreDetail = finder.castView(view, R.id.order_more_detail, "field 'moreDetail'");
    view = finder.findRequiredView(source, R.id.btn_cancel_order, "field 'btnCancelOrder'");
    target.btnCancelOrder = finder.castView(view, R.id.btn_cancel_order, "field 'btnCancelOrder'");
  }

  /**
   * Nulls the same nineteen fields that inject assigns. The stop-detail click listener stays on
   * the view itself.
   */
  @Override public void reset(T target) {
    target.cancelledCheckBox = null;
    target.symbolItem = null;
    target.posItem = null;
    target.sideItem = null;
    target.priceItem = null;
    target.volumeItem = null;
    target.statusItem = null;
    target.dateItem = null;
    target.balanceItem = null;
    target.timeItem = null;
    target.matchedItem = null;
    target.orderNoItem = null;
    target.cancelledItem = null;
    target.validityItem = null;
    target.validityUntilItem = null;
    target.tfexItem = null;
    target.stopDetail = null;
    target.moreDetail = null;
    target.btnCancelOrder = null;
  }
}
