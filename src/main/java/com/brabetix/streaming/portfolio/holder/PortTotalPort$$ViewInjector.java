/*
 * Binds a PortTotalPort holder to its layout. inject looks up four required TextViews by id and
 * stores them in the holder's public fields. It then attaches click listeners to three more views,
 * and those listeners forward to the holder's toTotal, toPiechart and toBarchart. findRequiredView
 * throws when an id is absent, and its message uses the description string to name the field or
 * method that needed that view. reset clears only the four text fields; the click listeners stay
 * on the views.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class PortTotalPort$$ViewInjector<T extends PortTotalPort> implements ButterKnife.Injector<T> {
  /**
   * The same local view is reused for each lookup. Each listener captures the final target, so
   * clicks reach the holder passed in here.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = (View) finder.findRequiredView(source, R.id.amount, "field 'amount'");
    target.amount = (TextView) finder.castView(view, R.id.amount, "field 'amount'");
    view = (View) finder.findRequiredView(source, R.id.market_value, "field 'marketValue'");
    target.marketValue = (TextView) finder.castView(view, R.id.market_value, "field 'marketValue'");
    view = (View) finder.findRequiredView(source, R.id.unrealized, "field 'unrealized'");
    target.unrealized = (TextView) finder.castView(view, R.id.unrealized, "field 'unrealized'");
    view = (View) finder.findRequiredView(source, R.id.realized, "field 'realized'");
    target.realized = (TextView) finder.castView(view, R.id.realized, "field 'realized'");
    view = (View) finder.findRequiredView(source, R.id.close, "method 'toTotal'");
    // DebouncingOnClickListener drops taps that follow the first one too closely, so a quick
    // double tap calls toTotal only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toTotal();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.icon_pie, "method 'toPiechart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toPiechart();
        }
      });
    view = (View) finder.findRequiredView(source, R.id.icon_bar, "method 'toBarchart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toBarchart();
        }
      });
  }
  @Override public void reset(T target) {
    target.amount = null;
    target.marketValue = null;
    target.unrealized = null;
    target.realized = null;
  }
}
