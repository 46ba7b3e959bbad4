/*
 * Forwards clicks on a row's watch_ca view to WatchListItem.clickCA, once the debouncing base
 * class has let the click through. The injector reference is only stored.
 */
package com.brabetix.streaming.realtime;

import android.view.View;

import butterknife.internal.DebouncingOnClickListener;

final class WatchListItem$$ViewInjector$1 extends DebouncingOnClickListener {
  WatchListItem$$ViewInjector$1(WatchListItem$$ViewInjector injector, com.brabetix.streaming.realtime.WatchListItem item) {
    this.injector = injector;
    this.item = item;
  }

  @Override public final void doClick(View p0) {
    item.clickCA();
  }

  final WatchListItem$$ViewInjector injector;
  final WatchListItem item;
}
