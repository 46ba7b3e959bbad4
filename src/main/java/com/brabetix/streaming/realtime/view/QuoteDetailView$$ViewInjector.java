/*
 * Binds the ten child views that QuoteDetailView's fields refer to, looking each one up by
 * resource id inside the given source and casting it to that field's declared type, while reset
 * clears the same fields. The two methods work as a pair through ButterKnife's Injector interface:
 * inject runs once the layout has been inflated into the target, and reset drops the target's
 * references to those views.
 */
package com.brabetix.streaming.realtime.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class QuoteDetailView$$ViewInjector<T extends QuoteDetailView> implements ButterKnife.Injector<T> {
  /**
   * Each lookup is required, so if an id is absent from the source, findRequiredView throws
   * instead of leaving the field null, and the description string names the field in that error
   * message.
   */
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // castView checks the found view against the field's type, a LinearLayout here and a TextView
    // for every other field, so a layout that puts another widget under this id fails during
    // injection.
    target.quoteAllDetail = finder.castView((View) finder.findRequiredView(source, R.id.quoteAllDetail, "field 'quoteAllDetail'"), R.id.quoteAllDetail, "field 'quoteAllDetail'");
    target.tradeLabel = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_tradevalue, "field 'tradeLabel'"), R.id.rt_quote_symbol_tradevalue, "field 'tradeLabel'");
    target.tradeValue = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_tradevalue_value, "field 'tradeValue'"), R.id.rt_quote_symbol_tradevalue_value, "field 'tradeValue'");
    target.high = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_high_value, "field 'high'"), R.id.rt_quote_symbol_high_value, "field 'high'");
    target.low = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_low_value, "field 'low'"), R.id.rt_quote_symbol_low_value, "field 'low'");
    target.ceiling = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_ceiling_value, "field 'ceiling'"), R.id.rt_quote_symbol_ceiling_value, "field 'ceiling'");
    target.floor = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_floor_value, "field 'floor'"), R.id.rt_quote_symbol_floor_value, "field 'floor'");
    target.volume = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_vol_value, "field 'volume'"), R.id.rt_quote_symbol_vol_value, "field 'volume'");
    target.average = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_avg_value, "field 'average'"), R.id.rt_quote_symbol_avg_value, "field 'average'");
    target.more = finder.castView((View) finder.findRequiredView(source, R.id.rt_quote_symbol_more, "field 'more'"), R.id.rt_quote_symbol_more, "field 'more'");
  }

  /**
   * Nulls every field that inject sets, so code that reads these fields after a reset gets null
   * until inject runs again.
   */
  @Override public void reset(T target) {
    target.quoteAllDetail = null;
    target.tradeLabel = null;
    target.tradeValue = null;
    target.high = null;
    target.low = null;
    target.ceiling = null;
    target.floor = null;
    target.volume = null;
    target.average = null;
    target.more = null;
  }
}
