/*
 * Forwards a click on the total_label view to PortTotal.clickLabel; all three PortTotal click
 * methods share one handler, so this listener acts like the other two.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

// Generated code from Butter Knife. Do not modify!
final class PortTotal$$ViewInjector$3 extends DebouncingOnClickListener {
  final PortTotal$$ViewInjector injector;
final  PortTotal target;

  PortTotal$$ViewInjector$3(PortTotal$$ViewInjector injector, PortTotal target) {
    this.injector = injector;
    this.target = target;
  }

  @Override final
public  void doClick(View view) {
      target.clickLabel();
    }
}
