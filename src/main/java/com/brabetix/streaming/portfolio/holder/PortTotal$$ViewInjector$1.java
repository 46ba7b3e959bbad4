/*
 * Forwards a click on the total_value view to PortTotal.clickValue; the Butter Knife debouncing
 * base class filters rapid repeat clicks before doClick is reached.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
final class PortTotal$$ViewInjector$1 extends DebouncingOnClickListener {
  final PortTotal$$ViewInjector injector;
final  PortTotal target;

  PortTotal$$ViewInjector$1(PortTotal$$ViewInjector injector, PortTotal target) {
    this.injector = injector;
    this.target = target;
  }

  @Override final
public  void doClick(View view) {
      target.clickValue();
    }
}
