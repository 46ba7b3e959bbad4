/*
 * Binds the equity buy/sell form's views to the fragment's fields, and releases them again. inject
 * looks up each view by its resource id in the given source and casts it to the type of the field
 * it fills. findRequiredView fails when an id is absent, so the layout must contain every id
 * listed here. The four depth arrays are each built from five ids in order. reset nulls every
 * field that inject set, so the fragment keeps no view references after its view is gone.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.text.AutofitTextView;

/**
 * Works for the fragment and any subclass T, and writes straight into the target's package-visible
 * fields, so those fields must not become private.
 */
public class BuySellEquityFragment$$ViewInjector<T extends BuySellEquityFragment> implements ButterKnife.Injector<T> {
  /**
   * source is the object searched for views, here the inflated root passed by the fragment. Each
   * description string names the field for the failure message when an id is missing or a cast
   * fails.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // Each pair finds a view and casts it in place. The cast target comes from the field's
    // declared type, for example Button for conditionBtn and ImageView for searchBtn.
    view = finder.findRequiredView(source, R.id.bs_buy_btn_cond, "field 'conditionBtn'");
    target.conditionBtn = finder.castView(view, R.id.bs_buy_btn_cond, "field 'conditionBtn'");
    view = finder.findRequiredView(source, R.id.bs_search_stock, "field 'searchBtn'");
    target.searchBtn = finder.castView(view, R.id.bs_search_stock, "field 'searchBtn'");
    view = finder.findRequiredView(source, R.id.bs_eq_symbol, "field 'symbolInput'");
    target.symbolInput = finder.castView(view, R.id.bs_eq_symbol, "field 'symbolInput'");
    view = finder.findRequiredView(source, R.id.bs_eq_volume, "field 'volume'");
    target.volume = finder.castView(view, R.id.bs_eq_volume, "field 'volume'");
    view = finder.findRequiredView(source, R.id.bs_eq_price, "field 'price'");
    target.price = finder.castView(view, R.id.bs_eq_price, "field 'price'");
    // Fields are filled in declaration order. A missing id stops inject at that point, and every
    // field after it stays unset.
    view = finder.findRequiredView(source, R.id.pin, "field 'pin'");
    target.pin = finder.castView(view, R.id.pin, "field 'pin'");
    view = finder.findRequiredView(source, R.id.order_type, "field 'orderType'");
    target.orderType = finder.castView(view, R.id.order_type, "field 'orderType'");
    view = finder.findRequiredView(source, R.id.iceberg, "field 'iceberg'");
    target.iceberg = finder.castView(view, R.id.iceberg, "field 'iceberg'");
    view = finder.findRequiredView(source, R.id.validity_type, "field 'validityType'");
    target.validityType = finder.castView(view, R.id.validity_type, "field 'validityType'");
    view = finder.findRequiredView(source, R.id.bid_offer_pane, "field 'bidOfferPane'");
    target.bidOfferPane = finder.castView(view, R.id.bid_offer_pane, "field 'bidOfferPane'");
    view = finder.findRequiredView(source, R.id.symbol, "field 'symbolTxt'");
    target.symbolTxt = finder.castView(view, R.id.symbol, "field 'symbolTxt'");
    view = finder.findRequiredView(source, R.id.stock_price, "field 'priceTxt'");
    target.priceTxt = finder.castView(view, R.id.stock_price, "field 'priceTxt'");
    view = finder.findRequiredView(source, R.id.chg, "field 'chgTxt'");
    target.chgTxt = finder.castView(view, R.id.chg, "field 'chgTxt'");
    view = finder.findRequiredView(source, R.id.p_chg, "field 'pChgTxt'");
    target.pChgTxt = finder.castView(view, R.id.p_chg, "field 'pChgTxt'");
    view = finder.findRequiredView(source, R.id.high, "field 'highTxt'");
    target.highTxt = finder.castView(view, R.id.high, "field 'highTxt'");
    view = finder.findRequiredView(source, R.id.low, "field 'lowTxt'");
    target.lowTxt = finder.castView(view, R.id.low, "field 'lowTxt'");
    view = finder.findRequiredView(source, R.id.ceil, "field 'ceilTxt'");
    target.ceilTxt = finder.castView(view, R.id.ceil, "field 'ceilTxt'");
    view = finder.findRequiredView(source, R.id.floor, "field 'floorTxt'");
    target.floorTxt = finder.castView(view, R.id.floor, "field 'floorTxt'");
    view = finder.findRequiredView(source, R.id.proj, "field 'projTxt'");
    target.projTxt = finder.castView(view, R.id.proj, "field 'projTxt'");
    view = finder.findRequiredView(source, R.id.avg, "field 'avgTxt'");
    target.avgTxt = finder.castView(view, R.id.avg, "field 'avgTxt'");
    view = finder.findRequiredView(source, R.id.in_port_vol, "field 'inPortTxt'");
    target.inPortTxt = finder.castView(view, R.id.in_port_vol, "field 'inPortTxt'");
    // The id fm_buy_vol fills inPortBtn and buyBtn fills submitBtn. The fragment reads the field
    // names, so renaming an id means changing both the lookup and the cast.
    view = finder.findRequiredView(source, R.id.fm_buy_vol, "field 'inPortBtn'");
    target.inPortBtn = finder.castView(view, R.id.fm_buy_vol, "field 'inPortBtn'");
    view = finder.findRequiredView(source, R.id.buyBtn, "field 'submitBtn'");
    target.submitBtn = finder.castView(view, R.id.buyBtn, "field 'submitBtn'");
    view = finder.findRequiredView(source, R.id.clear, "field 'clear'");
    target.clear = finder.castView(view, R.id.clear, "field 'clear'");
    view = finder.findRequiredView(source, R.id.quick_price_dialog, "field 'quickPriceDialog'");
    target.quickPriceDialog = finder.castView(view, R.id.quick_price_dialog, "field 'quickPriceDialog'");
    view = finder.findRequiredView(source, R.id.quick_vol_dialog, "field 'quickVolDialog'");
    target.quickVolDialog = finder.castView(view, R.id.quick_vol_dialog, "field 'quickVolDialog'");
    view = finder.findRequiredView(source, R.id.bs_buy_cond_section, "field 'condSection'");
    target.condSection = finder.castView(view, R.id.bs_buy_cond_section, "field 'condSection'");
    view = finder.findRequiredView(source, R.id.buysell_eq_scroll, "field 'scroll'");
    target.scroll = finder.castView(view, R.id.buysell_eq_scroll, "field 'scroll'");
    view = finder.findRequiredView(source, R.id.outer_outer_layout, "field 'outerOuter'");
    target.outerOuter = finder.castView(view, R.id.outer_outer_layout, "field 'outerOuter'");
    // tableRow2 fills highLow1 and tableRow fills highLow2. The fragment hides or shows both rows
    // together in setConditionVisible.
    view = finder.findRequiredView(source, R.id.tableRow2, "field 'highLow1'");
    target.highLow1 = finder.castView(view, R.id.tableRow2, "field 'highLow1'");
    view = finder.findRequiredView(source, R.id.tableRow, "field 'highLow2'");
    target.highLow2 = finder.castView(view, R.id.tableRow, "field 'highLow2'");
    view = finder.findRequiredView(source, R.id.blank_area, "field 'blankArea'");
    target.blankArea = finder.castView(view, R.id.blank_area, "field 'blankArea'");
    view = finder.findRequiredView(source, R.id.inner_scroll, "field 'innerScroll'");
    target.innerScroll = finder.castView(view, R.id.inner_scroll, "field 'innerScroll'");
    // The five bid price cells are taken in id order, so bidPxs[0] is b_p_1. The fragment pairs
    // bidPxs[i] with bidQtys[i] for i from 0 to 4, so both arrays must keep five entries in the
    // same order.
    target.bidPxs = Finder.arrayOf(
        (AutofitTextView) finder.findRequiredView(source, R.id.b_p_1, "field 'bidPxs'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.b_p_2, "field 'bidPxs'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.b_p_3, "field 'bidPxs'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.b_p_4, "field 'bidPxs'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.b_p_5, "field 'bidPxs'")
    );
    target.bidQtys = Finder.arrayOf(
        (AutofitTextView) finder.findRequiredView(source, R.id.b_v_1, "field 'bidQtys'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.b_v_2, "field 'bidQtys'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.b_v_3, "field 'bidQtys'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.b_v_4, "field 'bidQtys'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.b_v_5, "field 'bidQtys'")
    );
    // The offer side mirrors the bid side: offerPxs[i] is paired with offerQtys[i] for each of the
    // five depth levels.
    target.offerPxs = Finder.arrayOf(
        (AutofitTextView) finder.findRequiredView(source, R.id.o_p_1, "field 'offerPxs'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.o_p_2, "field 'offerPxs'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.o_p_3, "field 'offerPxs'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.o_p_4, "field 'offerPxs'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.o_p_5, "field 'offerPxs'")
    );
    target.offerQtys = Finder.arrayOf(
        (AutofitTextView) finder.findRequiredView(source, R.id.o_v_1, "field 'offerQtys'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.o_v_2, "field 'offerQtys'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.o_v_3, "field 'offerQtys'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.o_v_4, "field 'offerQtys'"),
        (AutofitTextView) finder.findRequiredView(source, R.id.o_v_5, "field 'offerQtys'")
    );
  }

  /**
   * Clears every field that inject sets, including the four arrays. After this, any listener still
   * attached that reads these fields would get null.
   */
  @Override public void reset(T target) {
    target.conditionBtn = null;
    target.searchBtn = null;
    target.symbolInput = null;
    target.volume = null;
    target.price = null;
    target.pin = null;
    target.orderType = null;
    target.iceberg = null;
    target.validityType = null;
    target.bidOfferPane = null;
    target.symbolTxt = null;
    target.priceTxt = null;
    target.chgTxt = null;
    target.pChgTxt = null;
    target.highTxt = null;
    target.lowTxt = null;
    target.ceilTxt = null;
    target.floorTxt = null;
    target.projTxt = null;
    target.avgTxt = null;
    target.inPortTxt = null;
    target.inPortBtn = null;
    target.submitBtn = null;
    target.clear = null;
    target.quickPriceDialog = null;
    target.quickVolDialog = null;
    target.condSection = null;
    target.scroll = null;
    target.outerOuter = null;
    target.highLow1 = null;
    target.highLow2 = null;
    target.blankArea = null;
    target.innerScroll = null;
    target.bidPxs = null;
    target.bidQtys = null;
    target.offerPxs = null;
    target.offerQtys = null;
  }
}
