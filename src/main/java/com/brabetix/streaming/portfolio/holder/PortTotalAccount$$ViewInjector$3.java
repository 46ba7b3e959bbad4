/*
 * Forwards a click on the icon_bar view to PortTotalAccount.toBarchart, which records a Bar
 * tracking event and shows flipper child 4; the base class handles debouncing.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
final class PortTotalAccount$$ViewInjector$3 extends DebouncingOnClickListener {
  final PortTotalAccount$$ViewInjector injector;
final  PortTotalAccount target;

  PortTotalAccount$$ViewInjector$3(PortTotalAccount$$ViewInjector injector, PortTotalAccount target) {
    this.injector = injector;
    this.target = target;
  }

  @Override final
public  void doClick(View view) {
      target.toBarchart();
    }
}
