/*
 * Binds a PortTotalAccount to its layout. inject looks up four text views by id and casts each
 * into its public field. It then attaches listeners to close, icon_pie and icon_bar that call
 * toTotal, toPiechart and toBarchart.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

// Generated code from Butter Knife. Do not modify!
public class PortTotalAccount$$ViewInjector<T extends PortTotalAccount> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // castView checks the found view against the field's type and throws with the quoted
    // description if it does not fit.
    view = finder.findRequiredView(source, R.id.unrealized_eq, "field 'unrealizedEQ'");
    target.unrealizedEQ = finder.castView(view, R.id.unrealized_eq, "field 'unrealizedEQ'");
    view = finder.findRequiredView(source, R.id.realized_eq, "field 'realizedEQ'");
    target.realizedEQ = finder.castView(view, R.id.realized_eq, "field 'realizedEQ'");
    view = finder.findRequiredView(source, R.id.unrealized_dv, "field 'unrealizedDV'");
    target.unrealizedDV = finder.castView(view, R.id.unrealized_dv, "field 'unrealizedDV'");
    view = finder.findRequiredView(source, R.id.realized_dv, "field 'realizedDV'");
    target.realizedDV = finder.castView(view, R.id.realized_dv, "field 'realizedDV'");
    // The three clickable views are not stored, so reset has nothing of theirs to clear.
    view = finder.findRequiredView(source, R.id.close, "method 'toTotal'");
    view.setOnClickListener(new PortTotalAccount$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.icon_pie, "method 'toPiechart'");
    view.setOnClickListener(new PortTotalAccount$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.icon_bar, "method 'toBarchart'");
    view.setOnClickListener(new PortTotalAccount$$ViewInjector$3(this, target));
  }

  /**
   * Nulls only the four stored fields; the listeners stay attached to their views.
   */
  @Override public void reset(T target) {
    target.unrealizedEQ = null;
    target.realizedEQ = null;
    target.unrealizedDV = null;
    target.realizedDV = null;
  }
}
