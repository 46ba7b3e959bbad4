/*
 * Refits the row's symbol text size in pixels through TextSizeFitter, changing neither its layout
 * params nor any visibility.
 */
package com.brabetix.streaming.realtime;

import android.util.TypedValue;

import com.brabetix.streaming.view.text.TextSizeFitter;

public final class WatchListItem$2 implements Runnable {
  public WatchListItem$2(WatchListItem item) {
    this.item = item;
  }

  @Override public final void run() {
    float size = TextSizeFitter.fitSize(item.symbol);
    item.symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
  }

  final WatchListItem item;
}
