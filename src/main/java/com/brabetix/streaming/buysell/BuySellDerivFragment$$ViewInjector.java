/*
 * Binds the derivatives buy/sell fragment's layout views to its fields and later unbinds them.
 * inject looks up each id in source through the ButterKnife finder, casts the view to the field's
 * declared type and assigns it. It then builds four five-element arrays for the bid and offer
 * price and quantity ladders. reset sets every field that inject assigned back to null, so after
 * reset the fragment must not touch these fields until inject runs again.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Spinner;

import butterknife.ButterKnife;

import com.brabetix.streaming.buysell.dialog.QuickPriceDialog;
import com.brabetix.streaming.buysell.dialog.QuickVolumeDialog;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.BuySellFrameLayout;
import com.brabetix.streaming.view.text.AutofitTextView;
import com.brabetix.streaming.view.text.CustomEditText;

/**
 * The type parameter lets this binder serve BuySellDerivFragment or any subclass, because it only
 * writes fields declared on that class.
 */
public class BuySellDerivFragment$$ViewInjector<T extends BuySellDerivFragment> implements ButterKnife.Injector<T>
{
   /**
    * source is whatever the finder searches, such as an inflated root view. findRequiredView
    * throws when an id is absent, with the quoted field description in the message. A layout
    * lacking any one of these ids therefore stops inject at that line and leaves every later field
    * unassigned.
    */
   @Override
   public void inject(ButterKnife.Finder finder, T target, Object source)
   {
      // castView checks the found view against the field's type and reports a mismatch using the
      // same field description, so changing a widget class in the layout fails here rather than at
      // first use. The open, close and auto position buttons are AutofitTextView, not Button.
      target.openPosBtn = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_btn_open, "field 'openPosBtn'"), R.id.txt_btn_open, "field 'openPosBtn'");
      target.closePosBtn = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_btn_close, "field 'closePosBtn'"), R.id.txt_btn_close, "field 'closePosBtn'");
      target.autoPosBtn = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.txt_btn_auto, "field 'autoPosBtn'"), R.id.txt_btn_auto, "field 'autoPosBtn'");
      // Two near-identical ids go to different fields. buy_sell_deriv_scroll is the ScrollView
      // held in scrollView, while buysell_deriv_scroll further down is a LinearLayout held in
      // scroll; swapping them fails the cast check.
      target.scrollView = (ScrollView)finder.castView((View)finder.findRequiredView(source, R.id.buy_sell_deriv_scroll, "field 'scrollView'"), R.id.buy_sell_deriv_scroll, "field 'scrollView'");
      target.searchBtn = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.bs_search_series, "field 'searchBtn'"), R.id.bs_search_series, "field 'searchBtn'");
      // symbolInput and stopOrderSymbol further down are two separate AutoCompleteTextView fields,
      // each with its own lookup icon, searchBtn and stopOrderSearch.
      target.symbolInput = (AutoCompleteTextView)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_buy_series, "field 'symbolInput'"), R.id.bs_dv_buy_series, "field 'symbolInput'");
      // volume, price, pin, iceberg and stopPrice are all CustomEditText, so the cast passes only
      // if the layout declares that class or a subclass of it, not a plain EditText. validTilDate
      // and validTilTime, by contrast, are plain EditText.
      target.volume = (CustomEditText)finder.castView((View)finder.findRequiredView(source, R.id.volume, "field 'volume'"), R.id.volume, "field 'volume'");
      target.price = (CustomEditText)finder.castView((View)finder.findRequiredView(source, R.id.bs_deriv_price, "field 'price'"), R.id.bs_deriv_price, "field 'price'");
      target.pin = (CustomEditText)finder.castView((View)finder.findRequiredView(source, R.id.pin, "field 'pin'"), R.id.pin, "field 'pin'");
      target.conditionBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_buy_btn_cond, "field 'conditionBtn'"), R.id.bs_dv_buy_btn_cond, "field 'conditionBtn'");
      target.dateTimeStopSection = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_buy_datetime_stop_section, "field 'dateTimeStopSection'"), R.id.bs_dv_buy_datetime_stop_section, "field 'dateTimeStopSection'");
      target.iceberg = (CustomEditText)finder.castView((View)finder.findRequiredView(source, R.id.iceberg, "field 'iceberg'"), R.id.iceberg, "field 'iceberg'");
      // The Spinner fields here and below (orderTypeDeriv, validityTypeDeriv, validTilSession,
      // stopOrderCond) receive only their view reference. This binder sets no adapter or listener
      // on any view.
      target.orderTypeDeriv = (Spinner)finder.castView((View)finder.findRequiredView(source, R.id.order_type_deriv, "field 'orderTypeDeriv'"), R.id.order_type_deriv, "field 'orderTypeDeriv'");
      target.validityTypeDeriv = (Spinner)finder.castView((View)finder.findRequiredView(source, R.id.validity_type_deriv, "field 'validityTypeDeriv'"), R.id.validity_type_deriv, "field 'validityTypeDeriv'");
      // The field says Session where the id says section. It is the LinearLayout at
      // bs_dv_buy_datetime_section, distinct from dateTimeStopSection at
      // bs_dv_buy_datetime_stop_section above.
      target.validityDateTimeSession = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_buy_datetime_section, "field 'validityDateTimeSession'"), R.id.bs_dv_buy_datetime_section, "field 'validityDateTimeSession'");
      target.stopOrderCheckSection = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bs_stop_order_check_section, "field 'stopOrderCheckSection'"), R.id.bs_stop_order_check_section, "field 'stopOrderCheckSection'");
      target.validDateTimeSessionLabel = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.valid_val_label, "field 'validDateTimeSessionLabel'"), R.id.valid_val_label, "field 'validDateTimeSessionLabel'");
      target.validTilDate = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.valid_til_date, "field 'validTilDate'"), R.id.valid_til_date, "field 'validTilDate'");
      target.validTilTime = (EditText)finder.castView((View)finder.findRequiredView(source, R.id.valid_til_time, "field 'validTilTime'"), R.id.valid_til_time, "field 'validTilTime'");
      target.validTilSession = (Spinner)finder.castView((View)finder.findRequiredView(source, R.id.valid_til_session, "field 'validTilSession'"), R.id.valid_til_session, "field 'validTilSession'");
      target.validTilDateFrame = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.valid_til_date_frame, "field 'validTilDateFrame'"), R.id.valid_til_date_frame, "field 'validTilDateFrame'");
      target.validTilTimeFrame = (FrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.valid_til_time_frame, "field 'validTilTimeFrame'"), R.id.valid_til_time_frame, "field 'validTilTimeFrame'");
      // hasStopOrder is the CheckBox. stopOrderLayout1 and stopOrderLayout2 are two LinearLayouts,
      // bound to the bs_dv_buy_stop_ins and bs_dv_buy_stop_price ids.
      target.hasStopOrder = (CheckBox)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_stop_order, "field 'hasStopOrder'"), R.id.bs_dv_stop_order, "field 'hasStopOrder'");
      target.stopOrderLayout1 = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_buy_stop_ins, "field 'stopOrderLayout1'"), R.id.bs_dv_buy_stop_ins, "field 'stopOrderLayout1'");
      target.stopOrderLayout2 = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_buy_stop_price, "field 'stopOrderLayout2'"), R.id.bs_dv_buy_stop_price, "field 'stopOrderLayout2'");
      target.stopOrderSymbol = (AutoCompleteTextView)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_stop_ins, "field 'stopOrderSymbol'"), R.id.bs_dv_stop_ins, "field 'stopOrderSymbol'");
      target.stopPrice = (CustomEditText)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_buy_stop_price_input, "field 'stopPrice'"), R.id.bs_dv_buy_stop_price_input, "field 'stopPrice'");
      target.stopOrderCond = (Spinner)finder.castView((View)finder.findRequiredView(source, R.id.stop_order_cond, "field 'stopOrderCond'"), R.id.stop_order_cond, "field 'stopOrderCond'");
      target.stopOrderSearch = (ImageView)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_stop_ins_lookup, "field 'stopOrderSearch'"), R.id.bs_dv_stop_ins_lookup, "field 'stopOrderSearch'");
      // inPortBtn is a LinearLayout, not a Button, despite its name.
      target.inPortTxt = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.in_port_vol, "field 'inPortTxt'"), R.id.in_port_vol, "field 'inPortTxt'");
      target.inPortBtn = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.in_port_btn, "field 'inPortBtn'"), R.id.in_port_btn, "field 'inPortBtn'");
      target.bidOfferPane = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bid_offer_pane, "field 'bidOfferPane'"), R.id.bid_offer_pane, "field 'bidOfferPane'");
      target.snapshotPane = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.snapshot_pane, "field 'snapshotPane'"), R.id.snapshot_pane, "field 'snapshotPane'");
      // symbolTxt, priceTxt, chgTxt and pChgTxt come from the ids symbol, stock_price, chg and
      // p_chg. The snap fields below repeat that trio for the snap_series_ ids and again for the
      // snap_stop_ ids.
      target.symbolTxt = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.symbol, "field 'symbolTxt'"), R.id.symbol, "field 'symbolTxt'");
      target.priceTxt = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.stock_price, "field 'priceTxt'"), R.id.stock_price, "field 'priceTxt'");
      target.chgTxt = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.chg, "field 'chgTxt'"), R.id.chg, "field 'chgTxt'");
      target.pChgTxt = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.p_chg, "field 'pChgTxt'"), R.id.p_chg, "field 'pChgTxt'");
      target.snapSymbol = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.snap_series_symbol, "field 'snapSymbol'"), R.id.snap_series_symbol, "field 'snapSymbol'");
      target.snapLast = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.snap_series_last, "field 'snapLast'"), R.id.snap_series_last, "field 'snapLast'");
      target.snapChg = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.snap_series_chg, "field 'snapChg'"), R.id.snap_series_chg, "field 'snapChg'");
      target.snapStopSymbol = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.snap_stop_symbol, "field 'snapStopSymbol'"), R.id.snap_stop_symbol, "field 'snapStopSymbol'");
      target.snapStopLast = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.snap_stop_last, "field 'snapStopLast'"), R.id.snap_stop_last, "field 'snapStopLast'");
      target.snapStopChg = (AutofitTextView)finder.castView((View)finder.findRequiredView(source, R.id.snap_stop_chg, "field 'snapStopChg'"), R.id.snap_stop_chg, "field 'snapStopChg'");
      // submitBtn is bound to id buyBtn; code elsewhere reaches it only through the field name.
      target.submitBtn = (Button)finder.castView((View)finder.findRequiredView(source, R.id.buyBtn, "field 'submitBtn'"), R.id.buyBtn, "field 'submitBtn'");
      target.clear = (Button)finder.castView((View)finder.findRequiredView(source, R.id.clear, "field 'clear'"), R.id.clear, "field 'clear'");
      // The quick dialogs are found in the layout and cast like any other widget, so the views at
      // these ids must be instances of QuickPriceDialog and QuickVolumeDialog. quickPriceDialog
      // and quickStopPriceDialog are two separate views of the same class.
      target.quickPriceDialog = (QuickPriceDialog)finder.castView((View)finder.findRequiredView(source, R.id.quick_price_dialog, "field 'quickPriceDialog'"), R.id.quick_price_dialog, "field 'quickPriceDialog'");
      target.quickVolDialog = (QuickVolumeDialog)finder.castView((View)finder.findRequiredView(source, R.id.quick_vol_dialog, "field 'quickVolDialog'"), R.id.quick_vol_dialog, "field 'quickVolDialog'");
      target.quickStopPriceDialog = (QuickPriceDialog)finder.castView((View)finder.findRequiredView(source, R.id.quick_stop_price_dialog, "field 'quickStopPriceDialog'"), R.id.quick_stop_price_dialog, "field 'quickStopPriceDialog'");
      target.condSection = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.bs_dv_buy_cond_section, "field 'condSection'"), R.id.bs_dv_buy_cond_section, "field 'condSection'");
      // outer_outer_layout must be declared as BuySellFrameLayout in the layout, or the cast check
      // fails.
      target.outerOuter = (BuySellFrameLayout)finder.castView((View)finder.findRequiredView(source, R.id.outer_outer_layout, "field 'outerOuter'"), R.id.outer_outer_layout, "field 'outerOuter'");
      target.scroll = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.buysell_deriv_scroll, "field 'scroll'"), R.id.buysell_deriv_scroll, "field 'scroll'");
      target.blankArea = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.blank_area, "field 'blankArea'"), R.id.blank_area, "field 'blankArea'");
      target.innerScroll = (LinearLayout)finder.castView((View)finder.findRequiredView(source, R.id.fm_buy_form, "field 'innerScroll'"), R.id.fm_buy_form, "field 'innerScroll'");

      // Array order is ladder order: index 0 holds b_p_1 and index 4 holds b_p_5, so bidPxs[i] is
      // level i + 1. These entries use a plain cast instead of castView. A wrong widget type here
      // throws ClassCastException without the field description, while a missing id still throws
      // from findRequiredView naming 'bidPxs'.
      target.bidPxs = ButterKnife.Finder.arrayOf(new AutofitTextView[]{
          (AutofitTextView)finder.findRequiredView(source, R.id.b_p_1, "field 'bidPxs'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.b_p_2, "field 'bidPxs'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.b_p_3, "field 'bidPxs'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.b_p_4, "field 'bidPxs'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.b_p_5, "field 'bidPxs'")
      });
      // bidQtys lines up with bidPxs by index; for example, bidQtys[2] comes from b_v_3, matching
      // bidPxs[2] from b_p_3.
      target.bidQtys = ButterKnife.Finder.arrayOf(new AutofitTextView[]{
          (AutofitTextView)finder.findRequiredView(source, R.id.b_v_1, "field 'bidQtys'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.b_v_2, "field 'bidQtys'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.b_v_3, "field 'bidQtys'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.b_v_4, "field 'bidQtys'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.b_v_5, "field 'bidQtys'")
      });
      // The offer side mirrors the bid side with o_p_ and o_v_ ids, again mapping one to five onto
      // indexes zero to four. All five ids of each array must be present or inject stops.
      target.offerPxs = ButterKnife.Finder.arrayOf(new AutofitTextView[]{
          (AutofitTextView)finder.findRequiredView(source, R.id.o_p_1, "field 'offerPxs'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.o_p_2, "field 'offerPxs'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.o_p_3, "field 'offerPxs'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.o_p_4, "field 'offerPxs'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.o_p_5, "field 'offerPxs'")
      });
      target.offerQtys = ButterKnife.Finder.arrayOf(new AutofitTextView[]{
          (AutofitTextView)finder.findRequiredView(source, R.id.o_v_1, "field 'offerQtys'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.o_v_2, "field 'offerQtys'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.o_v_3, "field 'offerQtys'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.o_v_4, "field 'offerQtys'"),
          (AutofitTextView)finder.findRequiredView(source, R.id.o_v_5, "field 'offerQtys'")
      });
   }

   /**
    * reset nulls the same fields inject assigned, in the same order, including the four ladder
    * arrays. This drops the fragment's references to the view hierarchy, and any later access to
    * these fields throws NullPointerException. Keep both lists in step when adding or removing a
    * binding.
    */
   @Override
   public void reset(T target)
   {
      target.openPosBtn = null;
      target.closePosBtn = null;
      target.autoPosBtn = null;
      target.scrollView = null;
      target.searchBtn = null;
      target.symbolInput = null;
      target.volume = null;
      target.price = null;
      target.pin = null;
      target.conditionBtn = null;
      target.dateTimeStopSection = null;
      target.iceberg = null;
      target.orderTypeDeriv = null;
      target.validityTypeDeriv = null;
      target.validityDateTimeSession = null;
      target.stopOrderCheckSection = null;
      target.validDateTimeSessionLabel = null;
      target.validTilDate = null;
      target.validTilTime = null;
      target.validTilSession = null;
      target.validTilDateFrame = null;
      target.validTilTimeFrame = null;
      target.hasStopOrder = null;
      target.stopOrderLayout1 = null;
      target.stopOrderLayout2 = null;
      target.stopOrderSymbol = null;
      target.stopPrice = null;
      target.stopOrderCond = null;
      target.stopOrderSearch = null;
      target.inPortTxt = null;
      target.inPortBtn = null;
      target.bidOfferPane = null;
      target.snapshotPane = null;
      target.symbolTxt = null;
      target.priceTxt = null;
      target.chgTxt = null;
      target.pChgTxt = null;
      target.snapSymbol = null;
      target.snapLast = null;
      target.snapChg = null;
      target.snapStopSymbol = null;
      target.snapStopLast = null;
      target.snapStopChg = null;
      target.submitBtn = null;
      target.clear = null;
      target.quickPriceDialog = null;
      target.quickVolDialog = null;
      target.quickStopPriceDialog = null;
      target.condSection = null;
      target.outerOuter = null;
      target.scroll = null;
      target.blankArea = null;
      target.innerScroll = null;
      // Only the array references are cleared; the arrays' own elements are left untouched.
      target.bidPxs = null;
      target.bidQtys = null;
      target.offerPxs = null;
      target.offerQtys = null;
   }
}
