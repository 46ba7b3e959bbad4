/*
 * Binds the four text views of an equity ticker row to the matching TickerRowEQ fields.
 * ButterKnife.inject on a TickerRowEQ reaches inject, which looks each id up in the row's view and
 * casts it to the field's type. reset clears those same four fields.
 */
package com.brabetix.streaming.realtime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;

public class TickerRowEQ$$ViewInjector<T extends com.brabetix.streaming.realtime.TickerRowEQ> implements ButterKnife.Injector<T> {
  /**
   * Every lookup is required, so a layout lacking any of these ids stops the injection, and the
   * quoted text names the field in the resulting error.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rt_tk_eq_symbol, "field 'symbol'");
    target.symbol = finder.castView(view, R.id.rt_tk_eq_symbol, "field 'symbol'");
    view = finder.findRequiredView(source, R.id.rt_tk_eq_buysell, "field 'buySell'");
    target.buySell = finder.castView(view, R.id.rt_tk_eq_buysell, "field 'buySell'");
    view = finder.findRequiredView(source, R.id.rt_tk_eq_px, "field 'px'");
    target.px = finder.castView(view, R.id.rt_tk_eq_px, "field 'px'");
    view = finder.findRequiredView(source, R.id.rt_tk_eq_qty, "field 'qty'");
    target.qty = finder.castView(view, R.id.rt_tk_eq_qty, "field 'qty'");
  }

  @Override public void reset(T target) {
    target.symbol = null;
    target.buySell = null;
    target.px = null;
    target.qty = null;
  }
}
