/*
 * Binds the five text views of a quote ticker row to the TickerRowQuote fields: time, side, price,
 * quantity and change. inject finds each id as a required view in the source and casts it to the
 * field's type. reset sets the same five fields back to null, so the row no longer holds the
 * views.
 */
package com.brabetix.streaming.realtime;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;

public class TickerRowQuote$$ViewInjector<T extends com.brabetix.streaming.realtime.TickerRowQuote> implements ButterKnife.Injector<T> {
  /**
   * A missing id stops the injection with an error naming the field from the quoted text.
   */
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.rt_tk_qt_time, "field 'time'");
    target.time = finder.castView(view, R.id.rt_tk_qt_time, "field 'time'");
    view = finder.findRequiredView(source, R.id.rt_tk_qt_buysell, "field 'buySell'");
    target.buySell = finder.castView(view, R.id.rt_tk_qt_buysell, "field 'buySell'");
    view = finder.findRequiredView(source, R.id.rt_tk_qt_px, "field 'px'");
    target.px = finder.castView(view, R.id.rt_tk_qt_px, "field 'px'");
    view = finder.findRequiredView(source, R.id.rt_tk_qt_qty, "field 'qty'");
    target.qty = finder.castView(view, R.id.rt_tk_qt_qty, "field 'qty'");
    view = finder.findRequiredView(source, R.id.rt_tk_qt_chg, "field 'chg'");
    target.chg = finder.castView(view, R.id.rt_tk_qt_chg, "field 'chg'");
  }

  @Override public void reset(T target) {
    target.time = null;
    target.buySell = null;
    target.px = null;
    target.qty = null;
    target.chg = null;
  }
}
