/*
 * Binds the compare chart screen's views to the fragment's package-private fields. inject looks up
 * each required view by resource id in the given source and casts it to the field's type, and
 * reset sets the same fields back to null. Both methods cover the same fourteen fields, so a field
 * added to one must also be added to the other.
 */
package com.brabetix.streaming.more;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class CompareChartFragment$$ViewInjector<T extends com.brabetix.streaming.more.CompareChartFragment> implements Injector<T> {
  /**
   * Each field takes two calls. findRequiredView fails with the quoted field description when the
   * id is missing from the source, and castView converts the view to the field's declared type. A
   * layout that lacks any of these ids therefore stops injection at that field, and the fields
   * after it stay unset.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.symbolInput1, "field 'symbolInput1'");
    target.symbolInput1 = finder.castView(view, R.id.symbolInput1, "field 'symbolInput1'");
    view = finder.findRequiredView(source, R.id.searchBtn1, "field 'searchBtn1'");
    target.searchBtn1 = finder.castView(view, R.id.searchBtn1, "field 'searchBtn1'");
    view = finder.findRequiredView(source, R.id.snap_symbol_1, "field 'symbol1'");
    target.symbol1 = finder.castView(view, R.id.snap_symbol_1, "field 'symbol1'");
    view = finder.findRequiredView(source, R.id.snap_price_1, "field 'price1'");
    target.price1 = finder.castView(view, R.id.snap_price_1, "field 'price1'");
    view = finder.findRequiredView(source, R.id.snap_chg_1, "field 'chg1'");
    target.chg1 = finder.castView(view, R.id.snap_chg_1, "field 'chg1'");
    view = finder.findRequiredView(source, R.id.snap_pchg_1, "field 'pchg1'");
    target.pchg1 = finder.castView(view, R.id.snap_pchg_1, "field 'pchg1'");
    view = finder.findRequiredView(source, R.id.symbolInput2, "field 'symbolInput2'");
    target.symbolInput2 = finder.castView(view, R.id.symbolInput2, "field 'symbolInput2'");
    view = finder.findRequiredView(source, R.id.searchBtn2, "field 'searchBtn2'");
    target.searchBtn2 = finder.castView(view, R.id.searchBtn2, "field 'searchBtn2'");
    view = finder.findRequiredView(source, R.id.snap_symbol_2, "field 'symbol2'");
    target.symbol2 = finder.castView(view, R.id.snap_symbol_2, "field 'symbol2'");
    view = finder.findRequiredView(source, R.id.snap_price_2, "field 'price2'");
    target.price2 = finder.castView(view, R.id.snap_price_2, "field 'price2'");
    view = finder.findRequiredView(source, R.id.snap_chg_2, "field 'chg2'");
    target.chg2 = finder.castView(view, R.id.snap_chg_2, "field 'chg2'");
    view = finder.findRequiredView(source, R.id.snap_pchg_2, "field 'pchg2'");
    target.pchg2 = finder.castView(view, R.id.snap_pchg_2, "field 'pchg2'");
    // The chart comes from the comparechart id but goes into the dynamicChart field; the quoted
    // text names the field, not the id.
    view = finder.findRequiredView(source, R.id.comparechart, "field 'dynamicChart'");
    target.dynamicChart = finder.castView(view, R.id.comparechart, "field 'dynamicChart'");
    view = finder.findRequiredView(source, R.id.mo_compare_backtomore, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.mo_compare_backtomore, "field 'backBtn'");
  }

  /**
   * Drops every view reference that inject set, so the fragment holds no views once its layout is
   * released; inject must run again before any of these fields is used.
   */
  @Override public void reset(T target) {
    target.symbolInput1 = null;
    target.searchBtn1 = null;
    target.symbol1 = null;
    target.price1 = null;
    target.chg1 = null;
    target.pchg1 = null;
    target.symbolInput2 = null;
    target.searchBtn2 = null;
    target.symbol2 = null;
    target.price2 = null;
    target.chg2 = null;
    target.pchg2 = null;
    target.dynamicChart = null;
    target.backBtn = null;
  }
}
