/*
 * Forwards a click on the icon_total view to PortTotalBar.toTotalPortOrSummary, which picks
 * flipper child 1 or 2 from portOrSummaryShown, with debouncing from the base class.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
final class PortTotalBar$$ViewInjector$3 extends DebouncingOnClickListener {
  final PortTotalBar$$ViewInjector injector;
final  PortTotalBar target;

  PortTotalBar$$ViewInjector$3(PortTotalBar$$ViewInjector injector, PortTotalBar target) {
    this.injector = injector;
    this.target = target;
  }

  @Override final
public  void doClick(View view) {
      target.toTotalPortOrSummary();
    }
}
