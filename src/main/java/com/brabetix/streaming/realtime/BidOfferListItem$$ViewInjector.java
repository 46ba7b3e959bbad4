/*
 * Binds the views of an inflated bid/offer quote layout to the fields of a BidOfferListItem, and
 * clears those bindings again. inject looks up each id through the Finder in source, casts the
 * view and stores it on target, while reset nulls the same thirteen fields. The label field is
 * touched by neither method.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;

/**
 * Generic on T, so one injector also fills the inherited fields of any BidOfferListItem subclass.
 */
public class BidOfferListItem$$ViewInjector<T extends BidOfferListItem> implements ButterKnife.Injector<T> {
  /**
   * source is the object the Finder searches, which is the view itself when a view injects itself.
   * findRequiredView fails with an error naming the quoted field if an id is absent, so a layout
   * missing any id stops injection at that field. castView then converts the result to the field's
   * declared type.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.symbol, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.symbol, "field 'symbol'");
    view = finder.findRequiredView(source, R.id.price, "field 'px'");
    target.px = finder.castView(view, R.id.price, "field 'px'");
    view = finder.findRequiredView(source, R.id.chg, "field 'change'");
    target.change = finder.castView(view, R.id.chg, "field 'change'");
    view = finder.findRequiredView(source, R.id.high, "field 'high'");
    target.high = finder.castView(view, R.id.high, "field 'high'");
    view = finder.findRequiredView(source, R.id.low, "field 'low'");
    target.low = finder.castView(view, R.id.low, "field 'low'");
    view = finder.findRequiredView(source, R.id.ceil, "field 'ceiling'");
    target.ceiling = finder.castView(view, R.id.ceil, "field 'ceiling'");
    view = finder.findRequiredView(source, R.id.floor, "field 'floor'");
    target.floor = finder.castView(view, R.id.floor, "field 'floor'");
    // row4 and row5 are the LinearLayout containers that the item shows or hides as whole rows.
    view = finder.findRequiredView(source, R.id.bids_row4, "field 'row4'");
    target.row4 = finder.castView(view, R.id.bids_row4, "field 'row4'");
    view = finder.findRequiredView(source, R.id.bids_row5, "field 'row5'");
    target.row5 = finder.castView(view, R.id.bids_row5, "field 'row5'");
    // Finder.arrayOf keeps argument order, so index 0 holds b_p_1 and index 4 holds b_p_5. Each of
    // the four arrays has length 5, and book levels are indexed the same way in all of them.
    target.bidPxs = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.b_p_1, "field 'bidPxs'"),
        finder.<TextView>findRequiredView(source, R.id.b_p_2, "field 'bidPxs'"), 
        finder.<TextView>findRequiredView(source, R.id.b_p_3, "field 'bidPxs'"), 
        finder.<TextView>findRequiredView(source, R.id.b_p_4, "field 'bidPxs'"), 
        finder.<TextView>findRequiredView(source, R.id.b_p_5, "field 'bidPxs'"));
    // Quantities line up with bidPxs by index, so bidQtys[i] pairs with bidPxs[i].
    target.bidQtys = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.b_v_1, "field 'bidQtys'"),
        finder.<TextView>findRequiredView(source, R.id.b_v_2, "field 'bidQtys'"), 
        finder.<TextView>findRequiredView(source, R.id.b_v_3, "field 'bidQtys'"), 
        finder.<TextView>findRequiredView(source, R.id.b_v_4, "field 'bidQtys'"), 
        finder.<TextView>findRequiredView(source, R.id.b_v_5, "field 'bidQtys'"));
    // The offer side follows the same index order as the bid side.
    target.offerPxs = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.o_p_1, "field 'offerPxs'"),
        finder.<TextView>findRequiredView(source, R.id.o_p_2, "field 'offerPxs'"), 
        finder.<TextView>findRequiredView(source, R.id.o_p_3, "field 'offerPxs'"), 
        finder.<TextView>findRequiredView(source, R.id.o_p_4, "field 'offerPxs'"), 
        finder.<TextView>findRequiredView(source, R.id.o_p_5, "field 'offerPxs'"));
    // offerQtys[i] pairs with offerPxs[i].
    target.offerQtys = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.o_v_1, "field 'offerQtys'"),
        finder.<TextView>findRequiredView(source, R.id.o_v_2, "field 'offerQtys'"), 
        finder.<TextView>findRequiredView(source, R.id.o_v_3, "field 'offerQtys'"), 
        finder.<TextView>findRequiredView(source, R.id.o_v_4, "field 'offerQtys'"), 
        finder.<TextView>findRequiredView(source, R.id.o_v_5, "field 'offerQtys'"));
  }

  /**
   * Drops every view reference that inject set. Until inject runs again, any use of these fields
   * throws a NullPointerException.
   */
  @Override public void reset(T target) {
    target.symbol = null;
    target.px = null;
    target.change = null;
    target.high = null;
    target.low = null;
    target.ceiling = null;
    target.floor = null;
    target.row4 = null;
    target.row5 = null;
    target.bidPxs = null;
    target.bidQtys = null;
    target.offerPxs = null;
    target.offerQtys = null;
  }
}
