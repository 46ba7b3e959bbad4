/*
 * Item-click listener that forwards only the position to the owning PortEQList's onItemClick. It
 * ignores the parent, row view and id, and holds the injector reference alongside the list.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

final class PortEQList$$ViewInjector$1 implements AdapterView.OnItemClickListener {
  final PortEQList$$ViewInjector injector;
  final PortEQList list;

  PortEQList$$ViewInjector$1(PortEQList$$ViewInjector injector, PortEQList list) {
    this.injector = injector;
    this.list = list;
  }

  @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    list.onItemClick(position);
  }
}
