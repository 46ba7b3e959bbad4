/*
 * Binds a ClickFragment's view fields to views found by resource id in the source object the
 * caller passes, and later clears them. inject works in a fixed order: twenty single views at the
 * top of the form, then twelve numbered rows of twelve views each, then four more single views,
 * and last fifteen twelve-element arrays that regroup the row views by column. reset writes null
 * into every field inject assigned, in the same order. The only state the two methods share is the
 * set of fields on target, which they write directly, so those fields must be visible to this
 * class.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.text.AutofitTextView;

/**
 * Generated
 */
public class ClickFragment$$ViewInjector<T extends ClickFragment> implements Injector<T> {
  /**
   * Resolves each view through finder, which knows how to search the given source, and stores it
   * straight into a field of target. Every lookup here is required: when an id is absent,
   * findRequiredView throws an exception whose message carries the quoted description, and
   * injection stops at that line. Fields assigned before the failure stay set and the rest keep
   * whatever they held, so target is left partly bound. Calling inject a second time simply
   * overwrites every field with views from the newer source.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    // Scratch slot for the single-field bindings. Each pair of lines first stores the raw View
    // found for an id, then narrows that same View into a field. Nothing carries from one pair to
    // the next, but the two lines of a pair must stay together, or the cast would act on the
    // previous id's view.
    View view;
    // The third argument only feeds the error message. It names the field that needs the view, so
    // a missing id points at the binding that failed; it has no effect on which view is found.
    view = finder.findRequiredView(source, R.id.outer_layout, "field 'outer'");
    // castView narrows the View to the declared type of the field on the left, which Java infers
    // from the assignment. If the layout holds a different class under this id, the call fails
    // with the same id and description, not a bare ClassCastException. Changing a field's type in
    // ClickFragment therefore changes the check made here without touching this line.
    target.outer = finder.castView(view, R.id.outer_layout, "field 'outer'");
    // From here to clickForm, each id is bound to exactly one field. None of these ids reappear in
    // the arrays at the end, so each of these views is reachable from target only through its
    // single field.
    view = finder.findRequiredView(source, R.id.bs_click_stock, "field 'symbolInput'");
    target.symbolInput = finder.castView(view, R.id.bs_click_stock, "field 'symbolInput'");
    view = finder.findRequiredView(source, R.id.bs_search_stock, "field 'searchStock'");
    target.searchStock = finder.castView(view, R.id.bs_search_stock, "field 'searchStock'");
    view = finder.findRequiredView(source, R.id.bs_click_current_price, "field 'currentPrice'");
    target.currentPrice = finder.castView(view, R.id.bs_click_current_price, "field 'currentPrice'");
    view = finder.findRequiredView(source, R.id.bs_click_change_price, "field 'changePrice'");
    target.changePrice = finder.castView(view, R.id.bs_click_change_price, "field 'changePrice'");
    // volumeEquity, pinEquity and refreshEquityBtn have counterparts volumeDeriv, pinDeriv and
    // refreshDerivBtn a few lines below, bound from ids that differ by a _deriv suffix. If two ids
    // of the same view class were swapped, every check would still pass and the wrong widget would
    // be wired with no error.
    view = finder.findRequiredView(source, R.id.bs_click_volume, "field 'volumeEquity'");
    target.volumeEquity = finder.castView(view, R.id.bs_click_volume, "field 'volumeEquity'");
    view = finder.findRequiredView(source, R.id.bs_click_pin, "field 'pinEquity'");
    target.pinEquity = finder.castView(view, R.id.bs_click_pin, "field 'pinEquity'");
    view = finder.findRequiredView(source, R.id.bs_click_refresh_order_btn, "field 'refreshEquityBtn'");
    target.refreshEquityBtn = finder.castView(view, R.id.bs_click_refresh_order_btn, "field 'refreshEquityBtn'");
    view = finder.findRequiredView(source, R.id.bs_click_eq_modePushPull, "field 'modePushPull'");
    target.modePushPull = finder.castView(view, R.id.bs_click_eq_modePushPull, "field 'modePushPull'");
    // The _deriv ids are as required as the ones above. A layout containing only one of the two
    // groups fails at the first missing id, and by then every field earlier in this method is
    // already set.
    view = finder.findRequiredView(source, R.id.bs_click_position_spinner_deriv, "field 'positionDeriv'");
    target.positionDeriv = finder.castView(view, R.id.bs_click_position_spinner_deriv, "field 'positionDeriv'");
    view = finder.findRequiredView(source, R.id.bs_click_volume_deriv, "field 'volumeDeriv'");
    target.volumeDeriv = finder.castView(view, R.id.bs_click_volume_deriv, "field 'volumeDeriv'");
    view = finder.findRequiredView(source, R.id.bs_click_pin_deriv, "field 'pinDeriv'");
    target.pinDeriv = finder.castView(view, R.id.bs_click_pin_deriv, "field 'pinDeriv'");
    view = finder.findRequiredView(source, R.id.bs_click_refresh_order_btn_deriv, "field 'refreshDerivBtn'");
    target.refreshDerivBtn = finder.castView(view, R.id.bs_click_refresh_order_btn_deriv, "field 'refreshDerivBtn'");
    // volPopupEQ and volPopupDV come from two distinct ids, and both are required. The layout
    // inflated for the fragment must therefore contain both, whichever of them the fragment uses.
    view = finder.findRequiredView(source, R.id.click_quick_vol_eq_dialog, "field 'volPopupEQ'");
    target.volPopupEQ = finder.castView(view, R.id.click_quick_vol_eq_dialog, "field 'volPopupEQ'");
    view = finder.findRequiredView(source, R.id.click_quick_vol_dv_dialog, "field 'volPopupDV'");
    target.volPopupDV = finder.castView(view, R.id.click_quick_vol_dv_dialog, "field 'volPopupDV'");
    // As with every lookup here, the view only has to exist in the tree. Lookup by id ignores
    // visibility, so hidden or gone views such as a progress indicator are still found and bound.
    view = finder.findRequiredView(source, R.id.bs_click_scrollview, "field 'clickScroll'");
    target.clickScroll = finder.castView(view, R.id.bs_click_scrollview, "field 'clickScroll'");
    view = finder.findRequiredView(source, R.id.bs_click_order_reload_progress, "field 'clickOrderReload'");
    target.clickOrderReload = finder.castView(view, R.id.bs_click_order_reload_progress, "field 'clickOrderReload'");
    // buyLabel and sellLabel are bound one after the other, buy first. That order matches the
    // buy-then-sell order used inside each numbered row below.
    view = finder.findRequiredView(source, R.id.bs_click_buyLabel, "field 'buyLabel'");
    target.buyLabel = finder.castView(view, R.id.bs_click_buyLabel, "field 'buyLabel'");
    view = finder.findRequiredView(source, R.id.bs_click_sellLabel, "field 'sellLabel'");
    target.sellLabel = finder.castView(view, R.id.bs_click_sellLabel, "field 'sellLabel'");
    // clickForm is the last of the twenty header views. reset clears the same twenty fields first,
    // in this order.
    view = finder.findRequiredView(source, R.id.bs_click_form, "field 'clickForm'");
    target.clickForm = finder.castView(view, R.id.bs_click_form, "field 'clickForm'");
    // Row 1 of twelve. Every row binds twelve ids in the same order and differs only in the
    // trailing number. The order is: the buy-side order-count layout and text, the buy-side
    // layout, its volume and all-volume texts, the price layout and text, then the sell side
    // mirrored as side layout, volume, all-volume, order-count layout and text. Keeping the rows
    // alike means a change to one row's ids has to be repeated in the other eleven, in reset and
    // in the matching array below.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_1, "field 'noOfBuyOrderLayout1'");
    target.noOfBuyOrderLayout1 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_1, "field 'noOfBuyOrderLayout1'");
    // noOfBuyOrderText1 uses click_buy_side_no_of_order_text_1, the same id that later fills
    // noOfBidTextBox[0]. The field and that array slot end up holding one view object.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_1, "field 'noOfBuyOrderText1'");
    target.noOfBuyOrderText1 = finder.castView(view, R.id.click_buy_side_no_of_order_text_1, "field 'noOfBuyOrderText1'");
    // buySide1 uses click_buy_side_layout_1, which bidVolLayout[0] reuses below. This is distinct
    // from click_buy_side_upper_layout_1, which only the bidVolUpperLayout array binds.
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_1, "field 'buySide1'");
    target.buySide1 = finder.castView(view, R.id.click_buy_side_layout_1, "field 'buySide1'");
    // volBuySide1 and allVolBuySide1, on the next pair, come from separate ids. They reappear as
    // bidVolTextBox[0] and bidAllVolTextBox[0], so each field and its array slot refer to the same
    // widget.
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_1, "field 'volBuySide1'");
    target.volBuySide1 = finder.castView(view, R.id.click_buy_side_vol_text_1, "field 'volBuySide1'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_1, "field 'allVolBuySide1'");
    target.allVolBuySide1 = finder.castView(view, R.id.click_buy_side_allvol_text_1, "field 'allVolBuySide1'");
    // The price pair sits between the buy views and the sell views of the row. priceText1 is the
    // same view later stored as priceTextBox[0], so text set through either reference shows in one
    // place.
    view = finder.findRequiredView(source, R.id.click_price_layout_1, "field 'priceLayout1'");
    target.priceLayout1 = finder.castView(view, R.id.click_price_layout_1, "field 'priceLayout1'");
    view = finder.findRequiredView(source, R.id.click_price_text_1, "field 'priceText1'");
    target.priceText1 = finder.castView(view, R.id.click_price_text_1, "field 'priceText1'");
    // The sell side mirrors the buy side but in reverse order, with the side layout first and the
    // order-count views last. sellSide1 is the view offerVolLayout[0] holds below.
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_1, "field 'sellSide1'");
    target.sellSide1 = finder.castView(view, R.id.click_sell_side_layout_1, "field 'sellSide1'");
    // volSellSide1 and allVolSellSide1 reappear as offerVolTextBox[0] and offerAllVolTextBox[0].
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_1, "field 'volSellSide1'");
    target.volSellSide1 = finder.castView(view, R.id.click_sell_side_vol_text_1, "field 'volSellSide1'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_1, "field 'allVolSellSide1'");
    target.allVolSellSide1 = finder.castView(view, R.id.click_sell_side_allvol_text_1, "field 'allVolSellSide1'");
    // noOfSellOrderLayout1 and noOfSellOrderText1 close row 1. They are the same views as
    // noOfOfferLayout[0] and noOfOfferTextBox[0].
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_1, "field 'noOfSellOrderLayout1'");
    target.noOfSellOrderLayout1 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_1, "field 'noOfSellOrderLayout1'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_1, "field 'noOfSellOrderText1'");
    target.noOfSellOrderText1 = finder.castView(view, R.id.click_sell_side_no_of_order_text_1, "field 'noOfSellOrderText1'");
    // Row 2 starts. Its ids end in _2 and land at index 1 of every array. If a suffix slipped, for
    // example _3 typed where _2 belongs, a view from the wrong row would be bound with no error,
    // because both ids exist and the two views share a class.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_2, "field 'noOfBuyOrderLayout2'");
    target.noOfBuyOrderLayout2 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_2, "field 'noOfBuyOrderLayout2'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_2, "field 'noOfBuyOrderText2'");
    target.noOfBuyOrderText2 = finder.castView(view, R.id.click_buy_side_no_of_order_text_2, "field 'noOfBuyOrderText2'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_2, "field 'buySide2'");
    target.buySide2 = finder.castView(view, R.id.click_buy_side_layout_2, "field 'buySide2'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_2, "field 'volBuySide2'");
    target.volBuySide2 = finder.castView(view, R.id.click_buy_side_vol_text_2, "field 'volBuySide2'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_2, "field 'allVolBuySide2'");
    target.allVolBuySide2 = finder.castView(view, R.id.click_buy_side_allvol_text_2, "field 'allVolBuySide2'");
    view = finder.findRequiredView(source, R.id.click_price_layout_2, "field 'priceLayout2'");
    target.priceLayout2 = finder.castView(view, R.id.click_price_layout_2, "field 'priceLayout2'");
    view = finder.findRequiredView(source, R.id.click_price_text_2, "field 'priceText2'");
    target.priceText2 = finder.castView(view, R.id.click_price_text_2, "field 'priceText2'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_2, "field 'sellSide2'");
    target.sellSide2 = finder.castView(view, R.id.click_sell_side_layout_2, "field 'sellSide2'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_2, "field 'volSellSide2'");
    target.volSellSide2 = finder.castView(view, R.id.click_sell_side_vol_text_2, "field 'volSellSide2'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_2, "field 'allVolSellSide2'");
    target.allVolSellSide2 = finder.castView(view, R.id.click_sell_side_allvol_text_2, "field 'allVolSellSide2'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_2, "field 'noOfSellOrderLayout2'");
    target.noOfSellOrderLayout2 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_2, "field 'noOfSellOrderLayout2'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_2, "field 'noOfSellOrderText2'");
    target.noOfSellOrderText2 = finder.castView(view, R.id.click_sell_side_no_of_order_text_2, "field 'noOfSellOrderText2'");
    // Row 3, array index 2. The twelve ids follow the same sequence as row 1.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_3, "field 'noOfBuyOrderLayout3'");
    target.noOfBuyOrderLayout3 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_3, "field 'noOfBuyOrderLayout3'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_3, "field 'noOfBuyOrderText3'");
    target.noOfBuyOrderText3 = finder.castView(view, R.id.click_buy_side_no_of_order_text_3, "field 'noOfBuyOrderText3'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_3, "field 'buySide3'");
    target.buySide3 = finder.castView(view, R.id.click_buy_side_layout_3, "field 'buySide3'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_3, "field 'volBuySide3'");
    target.volBuySide3 = finder.castView(view, R.id.click_buy_side_vol_text_3, "field 'volBuySide3'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_3, "field 'allVolBuySide3'");
    target.allVolBuySide3 = finder.castView(view, R.id.click_buy_side_allvol_text_3, "field 'allVolBuySide3'");
    view = finder.findRequiredView(source, R.id.click_price_layout_3, "field 'priceLayout3'");
    target.priceLayout3 = finder.castView(view, R.id.click_price_layout_3, "field 'priceLayout3'");
    view = finder.findRequiredView(source, R.id.click_price_text_3, "field 'priceText3'");
    target.priceText3 = finder.castView(view, R.id.click_price_text_3, "field 'priceText3'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_3, "field 'sellSide3'");
    target.sellSide3 = finder.castView(view, R.id.click_sell_side_layout_3, "field 'sellSide3'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_3, "field 'volSellSide3'");
    target.volSellSide3 = finder.castView(view, R.id.click_sell_side_vol_text_3, "field 'volSellSide3'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_3, "field 'allVolSellSide3'");
    target.allVolSellSide3 = finder.castView(view, R.id.click_sell_side_allvol_text_3, "field 'allVolSellSide3'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_3, "field 'noOfSellOrderLayout3'");
    target.noOfSellOrderLayout3 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_3, "field 'noOfSellOrderLayout3'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_3, "field 'noOfSellOrderText3'");
    target.noOfSellOrderText3 = finder.castView(view, R.id.click_sell_side_no_of_order_text_3, "field 'noOfSellOrderText3'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_4, "field 'noOfBuyOrderLayout4'");
    target.noOfBuyOrderLayout4 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_4, "field 'noOfBuyOrderLayout4'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_4, "field 'noOfBuyOrderText4'");
    target.noOfBuyOrderText4 = finder.castView(view, R.id.click_buy_side_no_of_order_text_4, "field 'noOfBuyOrderText4'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_4, "field 'buySide4'");
    target.buySide4 = finder.castView(view, R.id.click_buy_side_layout_4, "field 'buySide4'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_4, "field 'volBuySide4'");
    target.volBuySide4 = finder.castView(view, R.id.click_buy_side_vol_text_4, "field 'volBuySide4'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_4, "field 'allVolBuySide4'");
    target.allVolBuySide4 = finder.castView(view, R.id.click_buy_side_allvol_text_4, "field 'allVolBuySide4'");
    view = finder.findRequiredView(source, R.id.click_price_layout_4, "field 'priceLayout4'");
    target.priceLayout4 = finder.castView(view, R.id.click_price_layout_4, "field 'priceLayout4'");
    view = finder.findRequiredView(source, R.id.click_price_text_4, "field 'priceText4'");
    target.priceText4 = finder.castView(view, R.id.click_price_text_4, "field 'priceText4'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_4, "field 'sellSide4'");
    target.sellSide4 = finder.castView(view, R.id.click_sell_side_layout_4, "field 'sellSide4'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_4, "field 'volSellSide4'");
    target.volSellSide4 = finder.castView(view, R.id.click_sell_side_vol_text_4, "field 'volSellSide4'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_4, "field 'allVolSellSide4'");
    target.allVolSellSide4 = finder.castView(view, R.id.click_sell_side_allvol_text_4, "field 'allVolSellSide4'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_4, "field 'noOfSellOrderLayout4'");
    target.noOfSellOrderLayout4 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_4, "field 'noOfSellOrderLayout4'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_4, "field 'noOfSellOrderText4'");
    target.noOfSellOrderText4 = finder.castView(view, R.id.click_sell_side_no_of_order_text_4, "field 'noOfSellOrderText4'");
    // Row 5. Here click_price_text_5 becomes priceText5 and later priceTextBox[4]: the array index
    // is always the row number minus one.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_5, "field 'noOfBuyOrderLayout5'");
    target.noOfBuyOrderLayout5 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_5, "field 'noOfBuyOrderLayout5'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_5, "field 'noOfBuyOrderText5'");
    target.noOfBuyOrderText5 = finder.castView(view, R.id.click_buy_side_no_of_order_text_5, "field 'noOfBuyOrderText5'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_5, "field 'buySide5'");
    target.buySide5 = finder.castView(view, R.id.click_buy_side_layout_5, "field 'buySide5'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_5, "field 'volBuySide5'");
    target.volBuySide5 = finder.castView(view, R.id.click_buy_side_vol_text_5, "field 'volBuySide5'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_5, "field 'allVolBuySide5'");
    target.allVolBuySide5 = finder.castView(view, R.id.click_buy_side_allvol_text_5, "field 'allVolBuySide5'");
    view = finder.findRequiredView(source, R.id.click_price_layout_5, "field 'priceLayout5'");
    target.priceLayout5 = finder.castView(view, R.id.click_price_layout_5, "field 'priceLayout5'");
    view = finder.findRequiredView(source, R.id.click_price_text_5, "field 'priceText5'");
    target.priceText5 = finder.castView(view, R.id.click_price_text_5, "field 'priceText5'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_5, "field 'sellSide5'");
    target.sellSide5 = finder.castView(view, R.id.click_sell_side_layout_5, "field 'sellSide5'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_5, "field 'volSellSide5'");
    target.volSellSide5 = finder.castView(view, R.id.click_sell_side_vol_text_5, "field 'volSellSide5'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_5, "field 'allVolSellSide5'");
    target.allVolSellSide5 = finder.castView(view, R.id.click_sell_side_allvol_text_5, "field 'allVolSellSide5'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_5, "field 'noOfSellOrderLayout5'");
    target.noOfSellOrderLayout5 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_5, "field 'noOfSellOrderLayout5'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_5, "field 'noOfSellOrderText5'");
    target.noOfSellOrderText5 = finder.castView(view, R.id.click_sell_side_no_of_order_text_5, "field 'noOfSellOrderText5'");
    // Row 6 ends the first half. Rows 1 to 6 fill indices 0 to 5 of every array, and rows 7 to 12
    // fill indices 6 to 11.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_6, "field 'noOfBuyOrderLayout6'");
    target.noOfBuyOrderLayout6 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_6, "field 'noOfBuyOrderLayout6'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_6, "field 'noOfBuyOrderText6'");
    target.noOfBuyOrderText6 = finder.castView(view, R.id.click_buy_side_no_of_order_text_6, "field 'noOfBuyOrderText6'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_6, "field 'buySide6'");
    target.buySide6 = finder.castView(view, R.id.click_buy_side_layout_6, "field 'buySide6'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_6, "field 'volBuySide6'");
    target.volBuySide6 = finder.castView(view, R.id.click_buy_side_vol_text_6, "field 'volBuySide6'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_6, "field 'allVolBuySide6'");
    target.allVolBuySide6 = finder.castView(view, R.id.click_buy_side_allvol_text_6, "field 'allVolBuySide6'");
    view = finder.findRequiredView(source, R.id.click_price_layout_6, "field 'priceLayout6'");
    target.priceLayout6 = finder.castView(view, R.id.click_price_layout_6, "field 'priceLayout6'");
    view = finder.findRequiredView(source, R.id.click_price_text_6, "field 'priceText6'");
    target.priceText6 = finder.castView(view, R.id.click_price_text_6, "field 'priceText6'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_6, "field 'sellSide6'");
    target.sellSide6 = finder.castView(view, R.id.click_sell_side_layout_6, "field 'sellSide6'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_6, "field 'volSellSide6'");
    target.volSellSide6 = finder.castView(view, R.id.click_sell_side_vol_text_6, "field 'volSellSide6'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_6, "field 'allVolSellSide6'");
    target.allVolSellSide6 = finder.castView(view, R.id.click_sell_side_allvol_text_6, "field 'allVolSellSide6'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_6, "field 'noOfSellOrderLayout6'");
    target.noOfSellOrderLayout6 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_6, "field 'noOfSellOrderLayout6'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_6, "field 'noOfSellOrderText6'");
    target.noOfSellOrderText6 = finder.castView(view, R.id.click_sell_side_no_of_order_text_6, "field 'noOfSellOrderText6'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_7, "field 'noOfBuyOrderLayout7'");
    target.noOfBuyOrderLayout7 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_7, "field 'noOfBuyOrderLayout7'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_7, "field 'noOfBuyOrderText7'");
    target.noOfBuyOrderText7 = finder.castView(view, R.id.click_buy_side_no_of_order_text_7, "field 'noOfBuyOrderText7'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_7, "field 'buySide7'");
    target.buySide7 = finder.castView(view, R.id.click_buy_side_layout_7, "field 'buySide7'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_7, "field 'volBuySide7'");
    target.volBuySide7 = finder.castView(view, R.id.click_buy_side_vol_text_7, "field 'volBuySide7'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_7, "field 'allVolBuySide7'");
    target.allVolBuySide7 = finder.castView(view, R.id.click_buy_side_allvol_text_7, "field 'allVolBuySide7'");
    view = finder.findRequiredView(source, R.id.click_price_layout_7, "field 'priceLayout7'");
    target.priceLayout7 = finder.castView(view, R.id.click_price_layout_7, "field 'priceLayout7'");
    view = finder.findRequiredView(source, R.id.click_price_text_7, "field 'priceText7'");
    target.priceText7 = finder.castView(view, R.id.click_price_text_7, "field 'priceText7'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_7, "field 'sellSide7'");
    target.sellSide7 = finder.castView(view, R.id.click_sell_side_layout_7, "field 'sellSide7'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_7, "field 'volSellSide7'");
    target.volSellSide7 = finder.castView(view, R.id.click_sell_side_vol_text_7, "field 'volSellSide7'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_7, "field 'allVolSellSide7'");
    target.allVolSellSide7 = finder.castView(view, R.id.click_sell_side_allvol_text_7, "field 'allVolSellSide7'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_7, "field 'noOfSellOrderLayout7'");
    target.noOfSellOrderLayout7 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_7, "field 'noOfSellOrderLayout7'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_7, "field 'noOfSellOrderText7'");
    target.noOfSellOrderText7 = finder.castView(view, R.id.click_sell_side_no_of_order_text_7, "field 'noOfSellOrderText7'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_8, "field 'noOfBuyOrderLayout8'");
    target.noOfBuyOrderLayout8 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_8, "field 'noOfBuyOrderLayout8'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_8, "field 'noOfBuyOrderText8'");
    target.noOfBuyOrderText8 = finder.castView(view, R.id.click_buy_side_no_of_order_text_8, "field 'noOfBuyOrderText8'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_8, "field 'buySide8'");
    target.buySide8 = finder.castView(view, R.id.click_buy_side_layout_8, "field 'buySide8'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_8, "field 'volBuySide8'");
    target.volBuySide8 = finder.castView(view, R.id.click_buy_side_vol_text_8, "field 'volBuySide8'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_8, "field 'allVolBuySide8'");
    target.allVolBuySide8 = finder.castView(view, R.id.click_buy_side_allvol_text_8, "field 'allVolBuySide8'");
    view = finder.findRequiredView(source, R.id.click_price_layout_8, "field 'priceLayout8'");
    target.priceLayout8 = finder.castView(view, R.id.click_price_layout_8, "field 'priceLayout8'");
    view = finder.findRequiredView(source, R.id.click_price_text_8, "field 'priceText8'");
    target.priceText8 = finder.castView(view, R.id.click_price_text_8, "field 'priceText8'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_8, "field 'sellSide8'");
    target.sellSide8 = finder.castView(view, R.id.click_sell_side_layout_8, "field 'sellSide8'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_8, "field 'volSellSide8'");
    target.volSellSide8 = finder.castView(view, R.id.click_sell_side_vol_text_8, "field 'volSellSide8'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_8, "field 'allVolSellSide8'");
    target.allVolSellSide8 = finder.castView(view, R.id.click_sell_side_allvol_text_8, "field 'allVolSellSide8'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_8, "field 'noOfSellOrderLayout8'");
    target.noOfSellOrderLayout8 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_8, "field 'noOfSellOrderLayout8'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_8, "field 'noOfSellOrderText8'");
    target.noOfSellOrderText8 = finder.castView(view, R.id.click_sell_side_no_of_order_text_8, "field 'noOfSellOrderText8'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_9, "field 'noOfBuyOrderLayout9'");
    target.noOfBuyOrderLayout9 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_9, "field 'noOfBuyOrderLayout9'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_9, "field 'noOfBuyOrderText9'");
    target.noOfBuyOrderText9 = finder.castView(view, R.id.click_buy_side_no_of_order_text_9, "field 'noOfBuyOrderText9'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_9, "field 'buySide9'");
    target.buySide9 = finder.castView(view, R.id.click_buy_side_layout_9, "field 'buySide9'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_9, "field 'volBuySide9'");
    target.volBuySide9 = finder.castView(view, R.id.click_buy_side_vol_text_9, "field 'volBuySide9'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_9, "field 'allVolBuySide9'");
    target.allVolBuySide9 = finder.castView(view, R.id.click_buy_side_allvol_text_9, "field 'allVolBuySide9'");
    view = finder.findRequiredView(source, R.id.click_price_layout_9, "field 'priceLayout9'");
    target.priceLayout9 = finder.castView(view, R.id.click_price_layout_9, "field 'priceLayout9'");
    view = finder.findRequiredView(source, R.id.click_price_text_9, "field 'priceText9'");
    target.priceText9 = finder.castView(view, R.id.click_price_text_9, "field 'priceText9'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_9, "field 'sellSide9'");
    target.sellSide9 = finder.castView(view, R.id.click_sell_side_layout_9, "field 'sellSide9'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_9, "field 'volSellSide9'");
    target.volSellSide9 = finder.castView(view, R.id.click_sell_side_vol_text_9, "field 'volSellSide9'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_9, "field 'allVolSellSide9'");
    target.allVolSellSide9 = finder.castView(view, R.id.click_sell_side_allvol_text_9, "field 'allVolSellSide9'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_9, "field 'noOfSellOrderLayout9'");
    target.noOfSellOrderLayout9 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_9, "field 'noOfSellOrderLayout9'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_9, "field 'noOfSellOrderText9'");
    target.noOfSellOrderText9 = finder.castView(view, R.id.click_sell_side_no_of_order_text_9, "field 'noOfSellOrderText9'");
    // Rows 10 to 12 use two-digit suffixes. Ids such as click_price_text_10 are separate resource
    // names resolved to their own integers in R.id, not a prefix match on the _1 ids.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_10, "field 'noOfBuyOrderLayout10'");
    target.noOfBuyOrderLayout10 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_10, "field 'noOfBuyOrderLayout10'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_10, "field 'noOfBuyOrderText10'");
    target.noOfBuyOrderText10 = finder.castView(view, R.id.click_buy_side_no_of_order_text_10, "field 'noOfBuyOrderText10'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_10, "field 'buySide10'");
    target.buySide10 = finder.castView(view, R.id.click_buy_side_layout_10, "field 'buySide10'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_10, "field 'volBuySide10'");
    target.volBuySide10 = finder.castView(view, R.id.click_buy_side_vol_text_10, "field 'volBuySide10'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_10, "field 'allVolBuySide10'");
    target.allVolBuySide10 = finder.castView(view, R.id.click_buy_side_allvol_text_10, "field 'allVolBuySide10'");
    view = finder.findRequiredView(source, R.id.click_price_layout_10, "field 'priceLayout10'");
    target.priceLayout10 = finder.castView(view, R.id.click_price_layout_10, "field 'priceLayout10'");
    view = finder.findRequiredView(source, R.id.click_price_text_10, "field 'priceText10'");
    target.priceText10 = finder.castView(view, R.id.click_price_text_10, "field 'priceText10'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_10, "field 'sellSide10'");
    target.sellSide10 = finder.castView(view, R.id.click_sell_side_layout_10, "field 'sellSide10'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_10, "field 'volSellSide10'");
    target.volSellSide10 = finder.castView(view, R.id.click_sell_side_vol_text_10, "field 'volSellSide10'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_10, "field 'allVolSellSide10'");
    target.allVolSellSide10 = finder.castView(view, R.id.click_sell_side_allvol_text_10, "field 'allVolSellSide10'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_10, "field 'noOfSellOrderLayout10'");
    target.noOfSellOrderLayout10 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_10, "field 'noOfSellOrderLayout10'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_10, "field 'noOfSellOrderText10'");
    target.noOfSellOrderText10 = finder.castView(view, R.id.click_sell_side_no_of_order_text_10, "field 'noOfSellOrderText10'");
    // Row 11, array index 10. It has the same twelve ids as every other row.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_11, "field 'noOfBuyOrderLayout11'");
    target.noOfBuyOrderLayout11 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_11, "field 'noOfBuyOrderLayout11'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_11, "field 'noOfBuyOrderText11'");
    target.noOfBuyOrderText11 = finder.castView(view, R.id.click_buy_side_no_of_order_text_11, "field 'noOfBuyOrderText11'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_11, "field 'buySide11'");
    target.buySide11 = finder.castView(view, R.id.click_buy_side_layout_11, "field 'buySide11'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_11, "field 'volBuySide11'");
    target.volBuySide11 = finder.castView(view, R.id.click_buy_side_vol_text_11, "field 'volBuySide11'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_11, "field 'allVolBuySide11'");
    target.allVolBuySide11 = finder.castView(view, R.id.click_buy_side_allvol_text_11, "field 'allVolBuySide11'");
    view = finder.findRequiredView(source, R.id.click_price_layout_11, "field 'priceLayout11'");
    target.priceLayout11 = finder.castView(view, R.id.click_price_layout_11, "field 'priceLayout11'");
    view = finder.findRequiredView(source, R.id.click_price_text_11, "field 'priceText11'");
    target.priceText11 = finder.castView(view, R.id.click_price_text_11, "field 'priceText11'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_11, "field 'sellSide11'");
    target.sellSide11 = finder.castView(view, R.id.click_sell_side_layout_11, "field 'sellSide11'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_11, "field 'volSellSide11'");
    target.volSellSide11 = finder.castView(view, R.id.click_sell_side_vol_text_11, "field 'volSellSide11'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_11, "field 'allVolSellSide11'");
    target.allVolSellSide11 = finder.castView(view, R.id.click_sell_side_allvol_text_11, "field 'allVolSellSide11'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_11, "field 'noOfSellOrderLayout11'");
    target.noOfSellOrderLayout11 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_11, "field 'noOfSellOrderLayout11'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_11, "field 'noOfSellOrderText11'");
    target.noOfSellOrderText11 = finder.castView(view, R.id.click_sell_side_no_of_order_text_11, "field 'noOfSellOrderText11'");
    // Row 12 is the last row. Every arrayOf call below takes exactly twelve arguments, so a
    // thirteenth row added here would need a thirteenth argument in each array, or the arrays
    // would not include it.
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_12, "field 'noOfBuyOrderLayout12'");
    target.noOfBuyOrderLayout12 = finder.castView(view, R.id.click_buy_side_no_of_order_layout_12, "field 'noOfBuyOrderLayout12'");
    view = finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_12, "field 'noOfBuyOrderText12'");
    target.noOfBuyOrderText12 = finder.castView(view, R.id.click_buy_side_no_of_order_text_12, "field 'noOfBuyOrderText12'");
    view = finder.findRequiredView(source, R.id.click_buy_side_layout_12, "field 'buySide12'");
    target.buySide12 = finder.castView(view, R.id.click_buy_side_layout_12, "field 'buySide12'");
    view = finder.findRequiredView(source, R.id.click_buy_side_vol_text_12, "field 'volBuySide12'");
    target.volBuySide12 = finder.castView(view, R.id.click_buy_side_vol_text_12, "field 'volBuySide12'");
    view = finder.findRequiredView(source, R.id.click_buy_side_allvol_text_12, "field 'allVolBuySide12'");
    target.allVolBuySide12 = finder.castView(view, R.id.click_buy_side_allvol_text_12, "field 'allVolBuySide12'");
    view = finder.findRequiredView(source, R.id.click_price_layout_12, "field 'priceLayout12'");
    target.priceLayout12 = finder.castView(view, R.id.click_price_layout_12, "field 'priceLayout12'");
    view = finder.findRequiredView(source, R.id.click_price_text_12, "field 'priceText12'");
    target.priceText12 = finder.castView(view, R.id.click_price_text_12, "field 'priceText12'");
    view = finder.findRequiredView(source, R.id.click_sell_side_layout_12, "field 'sellSide12'");
    target.sellSide12 = finder.castView(view, R.id.click_sell_side_layout_12, "field 'sellSide12'");
    view = finder.findRequiredView(source, R.id.click_sell_side_vol_text_12, "field 'volSellSide12'");
    target.volSellSide12 = finder.castView(view, R.id.click_sell_side_vol_text_12, "field 'volSellSide12'");
    view = finder.findRequiredView(source, R.id.click_sell_side_allvol_text_12, "field 'allVolSellSide12'");
    target.allVolSellSide12 = finder.castView(view, R.id.click_sell_side_allvol_text_12, "field 'allVolSellSide12'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_12, "field 'noOfSellOrderLayout12'");
    target.noOfSellOrderLayout12 = finder.castView(view, R.id.click_sell_side_no_of_order_layout_12, "field 'noOfSellOrderLayout12'");
    view = finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_12, "field 'noOfSellOrderText12'");
    target.noOfSellOrderText12 = finder.castView(view, R.id.click_sell_side_no_of_order_text_12, "field 'noOfSellOrderText12'");
    // After the rows come four single views, the right pair first and then the left. Each pair
    // binds a container and its icon from separate ids, and none of these four ids is used by any
    // array.
    view = finder.findRequiredView(source, R.id.bs_click_trash_right, "field 'rightTrash'");
    target.rightTrash = finder.castView(view, R.id.bs_click_trash_right, "field 'rightTrash'");
    view = finder.findRequiredView(source, R.id.bs_click_icon_trash_right, "field 'rightTrashIcon'");
    target.rightTrashIcon = finder.castView(view, R.id.bs_click_icon_trash_right, "field 'rightTrashIcon'");
    // The left pair mirrors the right pair just above and is cleared after it in reset.
    view = finder.findRequiredView(source, R.id.bs_click_trash_left, "field 'leftTrash'");
    target.leftTrash = finder.castView(view, R.id.bs_click_trash_left, "field 'leftTrash'");
    view = finder.findRequiredView(source, R.id.bs_click_icon_trash_left, "field 'leftTrashIcon'");
    target.leftTrashIcon = finder.castView(view, R.id.bs_click_icon_trash_left, "field 'leftTrashIcon'");
    // The arrays regroup the row views by column. Finder.arrayOf packs its twelve arguments in
    // order, so index 0 is row 1 and index 11 is row 12. Each element is a fresh lookup of an id
    // already bound above, and on an unchanged view tree that finds the same View. So
    // priceTextBox[4] and priceText5 are one widget. These elements are narrowed with a plain Java
    // cast rather than castView, so a view of the wrong class raises a ClassCastException without
    // the field description.
    target.priceTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_1, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_2, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_3, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_4, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_5, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_6, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_7, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_8, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_9, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_10, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_11, "field 'priceTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_price_text_12, "field 'priceTextBox'"));
    // bidAllVolTextBox collects click_buy_side_allvol_text_1 to _12, the same views as
    // allVolBuySide1 to 12. All twelve lookups share one description, so that string alone cannot
    // tell which position failed.
    target.bidAllVolTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_1, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_2, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_3, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_4, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_5, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_6, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_7, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_8, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_9, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_10, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_11, "field 'bidAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_allvol_text_12, "field 'bidAllVolTextBox'"));
    // Every bid array takes buy-side ids and every offer array takes sell-side ids. Putting one id
    // on the wrong side would slip a view into the wrong array with no error, since all these
    // views are cast to AutofitTextView.
    target.offerAllVolTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_1, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_2, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_3, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_4, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_5, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_6, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_7, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_8, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_9, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_10, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_11, "field 'offerAllVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_allvol_text_12, "field 'offerAllVolTextBox'"));
    // bidVolTextBox holds click_buy_side_vol_text_1 to _12, the same views as volBuySide1 to 12.
    target.bidVolTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_1, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_2, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_3, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_4, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_5, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_6, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_7, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_8, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_9, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_10, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_11, "field 'bidVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_vol_text_12, "field 'bidVolTextBox'"));
    // offerVolTextBox holds click_sell_side_vol_text_1 to _12, the same views as volSellSide1 to
    // 12.
    target.offerVolTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_1, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_2, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_3, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_4, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_5, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_6, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_7, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_8, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_9, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_10, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_11, "field 'offerVolTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_vol_text_12, "field 'offerVolTextBox'"));
    // noOfBidTextBox holds the buy-side order-count texts, the same views as noOfBuyOrderText1 to
    // 12.
    target.noOfBidTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_1, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_2, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_3, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_4, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_5, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_6, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_7, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_8, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_9, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_10, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_11, "field 'noOfBidTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_text_12, "field 'noOfBidTextBox'"));
    // noOfOfferTextBox holds the sell-side order-count texts, the same views as noOfSellOrderText1
    // to 12.
    target.noOfOfferTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_1, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_2, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_3, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_4, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_5, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_6, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_7, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_8, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_9, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_10, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_11, "field 'noOfOfferTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_text_12, "field 'noOfOfferTextBox'"));
    // From here on the arrays hold LinearLayout. The element type is fixed by this cast, whatever
    // type ClickFragment declares for single fields such as noOfBuyOrderLayout1. A layout id whose
    // view is not a LinearLayout or a subclass fails here, even if the single-field binding of the
    // same id succeeded.
    target.noOfBidLayout = Finder.arrayOf((LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_1, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_2, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_3, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_4, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_5, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_6, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_7, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_8, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_9, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_10, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_11, "field 'noOfBidLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_no_of_order_layout_12, "field 'noOfBidLayout'"));
    // noOfOfferLayout holds the sell-side order-count layouts, the same views as
    // noOfSellOrderLayout1 to 12.
    target.noOfOfferLayout = Finder.arrayOf((LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_1, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_2, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_3, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_4, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_5, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_6, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_7, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_8, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_9, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_10, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_11, "field 'noOfOfferLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_no_of_order_layout_12, "field 'noOfOfferLayout'"));
    // bidVolLayout reuses click_buy_side_layout_1 to _12, the ids bound to buySide1 to 12.
    target.bidVolLayout = Finder.arrayOf((LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_1, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_2, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_3, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_4, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_5, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_6, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_7, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_8, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_9, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_10, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_11, "field 'bidVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_layout_12, "field 'bidVolLayout'"));
    // offerVolLayout reuses click_sell_side_layout_1 to _12, the ids bound to sellSide1 to 12.
    target.offerVolLayout = Finder.arrayOf((LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_1, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_2, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_3, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_4, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_5, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_6, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_7, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_8, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_9, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_10, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_11, "field 'offerVolLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_layout_12, "field 'offerVolLayout'"));
    // The last four arrays use upper layout and upper volume text ids that no single field binds.
    // These arrays are therefore target's only references to those 48 views. The layout must still
    // contain all 48, or injection fails here, after every earlier field has already been set.
    target.bidVolUpperLayout = Finder.arrayOf((LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_1, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_2, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_3, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_4, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_5, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_6, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_7, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_8, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_9, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_10, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_11, "field 'bidVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_buy_side_upper_layout_12, "field 'bidVolUpperLayout'"));
    // offerVolUpperLayout is the sell-side counterpart of the array above, with index i again
    // holding row i+1.
    target.offerVolUpperLayout = Finder.arrayOf((LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_1, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_2, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_3, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_4, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_5, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_6, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_7, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_8, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_9, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_10, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_11, "field 'offerVolUpperLayout'"), (LinearLayout) finder.findRequiredView(source, R.id.click_sell_side_upper_layout_12, "field 'offerVolUpperLayout'"));
    // bidVolUpperTextBox holds click_buy_side_upper_vol_text_1 to _12. These ids are distinct from
    // the click_buy_side_vol_text ids in bidVolTextBox.
    target.bidVolUpperTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_1, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_2, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_3, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_4, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_5, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_6, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_7, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_8, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_9, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_10, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_11, "field 'bidVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_buy_side_upper_vol_text_12, "field 'bidVolUpperTextBox'"));
    // This is the final assignment. Only after this line returns is every field of target bound.
    target.offerVolUpperTextBox = Finder.arrayOf((AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_1, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_2, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_3, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_4, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_5, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_6, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_7, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_8, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_9, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_10, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_11, "field 'offerVolUpperTextBox'"), (AutofitTextView) finder.findRequiredView(source, R.id.click_sell_side_upper_vol_text_12, "field 'offerVolUpperTextBox'"));
  }

  /**
   * Undoes inject by writing null into each field it assigned, 183 in all: twenty header views,
   * 144 row views, four more single views and fifteen arrays. Only references are dropped; the
   * views themselves are not changed or detached. Calling it twice, or before inject, is harmless
   * because it only writes null. Until the next inject, any read of these fields on target yields
   * null.
   */
  @Override public void reset(T target) {
    // Fields are cleared in the same order inject set them, so the two lists can be checked line
    // against line. A field set in inject but missing here would keep its view reachable from
    // target after reset.
    target.outer = null;
    target.symbolInput = null;
    target.searchStock = null;
    target.currentPrice = null;
    target.changePrice = null;
    target.volumeEquity = null;
    target.pinEquity = null;
    target.refreshEquityBtn = null;
    target.modePushPull = null;
    target.positionDeriv = null;
    target.volumeDeriv = null;
    target.pinDeriv = null;
    target.refreshDerivBtn = null;
    target.volPopupEQ = null;
    target.volPopupDV = null;
    target.clickScroll = null;
    target.clickOrderReload = null;
    target.buyLabel = null;
    target.sellLabel = null;
    target.clickForm = null;
    // The row fields follow, twelve per row from row 1 to row 12, in the same sequence as inject.
    target.noOfBuyOrderLayout1 = null;
    target.noOfBuyOrderText1 = null;
    target.buySide1 = null;
    target.volBuySide1 = null;
    target.allVolBuySide1 = null;
    target.priceLayout1 = null;
    target.priceText1 = null;
    target.sellSide1 = null;
    target.volSellSide1 = null;
    target.allVolSellSide1 = null;
    target.noOfSellOrderLayout1 = null;
    target.noOfSellOrderText1 = null;
    target.noOfBuyOrderLayout2 = null;
    target.noOfBuyOrderText2 = null;
    target.buySide2 = null;
    target.volBuySide2 = null;
    target.allVolBuySide2 = null;
    target.priceLayout2 = null;
    target.priceText2 = null;
    target.sellSide2 = null;
    target.volSellSide2 = null;
    target.allVolSellSide2 = null;
    target.noOfSellOrderLayout2 = null;
    target.noOfSellOrderText2 = null;
    target.noOfBuyOrderLayout3 = null;
    target.noOfBuyOrderText3 = null;
    target.buySide3 = null;
    target.volBuySide3 = null;
    target.allVolBuySide3 = null;
    target.priceLayout3 = null;
    target.priceText3 = null;
    target.sellSide3 = null;
    target.volSellSide3 = null;
    target.allVolSellSide3 = null;
    target.noOfSellOrderLayout3 = null;
    target.noOfSellOrderText3 = null;
    target.noOfBuyOrderLayout4 = null;
    target.noOfBuyOrderText4 = null;
    target.buySide4 = null;
    target.volBuySide4 = null;
    target.allVolBuySide4 = null;
    target.priceLayout4 = null;
    target.priceText4 = null;
    target.sellSide4 = null;
    target.volSellSide4 = null;
    target.allVolSellSide4 = null;
    target.noOfSellOrderLayout4 = null;
    target.noOfSellOrderText4 = null;
    target.noOfBuyOrderLayout5 = null;
    target.noOfBuyOrderText5 = null;
    target.buySide5 = null;
    target.volBuySide5 = null;
    target.allVolBuySide5 = null;
    target.priceLayout5 = null;
    target.priceText5 = null;
    target.sellSide5 = null;
    target.volSellSide5 = null;
    target.allVolSellSide5 = null;
    target.noOfSellOrderLayout5 = null;
    target.noOfSellOrderText5 = null;
    target.noOfBuyOrderLayout6 = null;
    target.noOfBuyOrderText6 = null;
    target.buySide6 = null;
    target.volBuySide6 = null;
    target.allVolBuySide6 = null;
    target.priceLayout6 = null;
    target.priceText6 = null;
    target.sellSide6 = null;
    target.volSellSide6 = null;
    target.allVolSellSide6 = null;
    target.noOfSellOrderLayout6 = null;
    target.noOfSellOrderText6 = null;
    target.noOfBuyOrderLayout7 = null;
    target.noOfBuyOrderText7 = null;
    target.buySide7 = null;
    target.volBuySide7 = null;
    target.allVolBuySide7 = null;
    target.priceLayout7 = null;
    target.priceText7 = null;
    target.sellSide7 = null;
    target.volSellSide7 = null;
    target.allVolSellSide7 = null;
    target.noOfSellOrderLayout7 = null;
    target.noOfSellOrderText7 = null;
    target.noOfBuyOrderLayout8 = null;
    target.noOfBuyOrderText8 = null;
    target.buySide8 = null;
    target.volBuySide8 = null;
    target.allVolBuySide8 = null;
    target.priceLayout8 = null;
    target.priceText8 = null;
    target.sellSide8 = null;
    target.volSellSide8 = null;
    target.allVolSellSide8 = null;
    target.noOfSellOrderLayout8 = null;
    target.noOfSellOrderText8 = null;
    target.noOfBuyOrderLayout9 = null;
    target.noOfBuyOrderText9 = null;
    target.buySide9 = null;
    target.volBuySide9 = null;
    target.allVolBuySide9 = null;
    target.priceLayout9 = null;
    target.priceText9 = null;
    target.sellSide9 = null;
    target.volSellSide9 = null;
    target.allVolSellSide9 = null;
    target.noOfSellOrderLayout9 = null;
    target.noOfSellOrderText9 = null;
    target.noOfBuyOrderLayout10 = null;
    target.noOfBuyOrderText10 = null;
    target.buySide10 = null;
    target.volBuySide10 = null;
    target.allVolBuySide10 = null;
    target.priceLayout10 = null;
    target.priceText10 = null;
    target.sellSide10 = null;
    target.volSellSide10 = null;
    target.allVolSellSide10 = null;
    target.noOfSellOrderLayout10 = null;
    target.noOfSellOrderText10 = null;
    target.noOfBuyOrderLayout11 = null;
    target.noOfBuyOrderText11 = null;
    target.buySide11 = null;
    target.volBuySide11 = null;
    target.allVolBuySide11 = null;
    target.priceLayout11 = null;
    target.priceText11 = null;
    target.sellSide11 = null;
    target.volSellSide11 = null;
    target.allVolSellSide11 = null;
    target.noOfSellOrderLayout11 = null;
    target.noOfSellOrderText11 = null;
    target.noOfBuyOrderLayout12 = null;
    target.noOfBuyOrderText12 = null;
    target.buySide12 = null;
    target.volBuySide12 = null;
    target.allVolBuySide12 = null;
    target.priceLayout12 = null;
    target.priceText12 = null;
    target.sellSide12 = null;
    target.volSellSide12 = null;
    target.allVolSellSide12 = null;
    target.noOfSellOrderLayout12 = null;
    target.noOfSellOrderText12 = null;
    // The four single views bound after the rows are cleared here, right pair before left.
    target.rightTrash = null;
    target.rightTrashIcon = null;
    target.leftTrash = null;
    target.leftTrashIcon = null;
    // The array fields are dropped as whole references. Their elements are the same view objects
    // the single fields held. Clearing both the single fields and these arrays is therefore needed
    // before no field of target points into the old view tree.
    target.priceTextBox = null;
    target.bidAllVolTextBox = null;
    target.offerAllVolTextBox = null;
    target.bidVolTextBox = null;
    target.offerVolTextBox = null;
    target.noOfBidTextBox = null;
    target.noOfOfferTextBox = null;
    target.noOfBidLayout = null;
    target.noOfOfferLayout = null;
    target.bidVolLayout = null;
    target.offerVolLayout = null;
    // The two upper-layout arrays and the two upper-text arrays that follow held target's only
    // references to their views. Once these four lines run, target keeps none of those 48 views.
    target.bidVolUpperLayout = null;
    target.offerVolUpperLayout = null;
    target.bidVolUpperTextBox = null;
    // This is the last field cleared. After it, every field inject wrote on target is null.
    target.offerVolUpperTextBox = null;
  }
}
