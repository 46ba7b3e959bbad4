/*
 * Finishes the symbol sizing that WatchListItem.bind starts. run fits the symbol's text size in
 * pixels, returns its width to wrap content and reveals ts and ca.
 */
package com.brabetix.streaming.realtime;

import android.util.TypedValue;
import android.view.View;
import android.widget.LinearLayout;

import com.brabetix.streaming.view.text.TextSizeFitter;

final class WatchListItem$1 implements Runnable {
  WatchListItem$1(WatchListItem item) {
    this.item = item;
  }

  @Override public final void run() {
    float size = TextSizeFitter.fitSize(item.symbol);
    item.symbol.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
        LinearLayout.LayoutParams.WRAP_CONTENT));
    item.symbol.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
    // Only views left INVISIBLE are shown here. bind makes ts and ca GONE when they have nothing
    // to show, and those stay hidden.
    if (item.ts.getVisibility() == View.INVISIBLE) {
      item.ts.setVisibility(View.VISIBLE);
    }
    if (item.ca.getVisibility() == View.INVISIBLE) {
      item.ca.setVisibility(View.VISIBLE);
    }
  }

  final WatchListItem item;
}
