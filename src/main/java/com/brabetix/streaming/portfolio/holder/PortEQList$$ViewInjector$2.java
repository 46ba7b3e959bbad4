/*
 * Long-click listener that passes the pressed position to PortEQList.onItemLongClick and returns
 * its answer, which tells the list view whether the long press was consumed.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

final class PortEQList$$ViewInjector$2 implements AdapterView.OnItemLongClickListener {
  final PortEQList$$ViewInjector injector;
  final PortEQList list;

  PortEQList$$ViewInjector$2(PortEQList$$ViewInjector injector, PortEQList list) {
    this.injector = injector;
    this.list = list;
  }

  @Override public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    return list.onItemLongClick(position);
  }
}
