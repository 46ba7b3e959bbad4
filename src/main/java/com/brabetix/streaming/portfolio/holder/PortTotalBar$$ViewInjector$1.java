/*
 * Forwards a click on the close view to PortTotalBar.toTotal, which returns the flipper to child
 * 0; the Butter Knife base class filters rapid repeat clicks.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
final class PortTotalBar$$ViewInjector$1 extends DebouncingOnClickListener {
  final PortTotalBar$$ViewInjector injector;
final  PortTotalBar target;

  PortTotalBar$$ViewInjector$1(PortTotalBar$$ViewInjector injector, PortTotalBar target) {
    this.injector = injector;
    this.target = target;
  }

  @Override final
public  void doClick(View view) {
      target.toTotal();
    }
}
