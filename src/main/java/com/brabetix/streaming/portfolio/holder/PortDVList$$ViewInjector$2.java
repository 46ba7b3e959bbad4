/*
 * Long-click listener that hands the pressed position to PortDVList.onItemLongClick. It returns
 * that method's result, which tells the list view whether the long press was consumed.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

final class PortDVList$$ViewInjector$2 implements AdapterView.OnItemLongClickListener {
  final PortDVList$$ViewInjector injector;
  final PortDVList list;

  PortDVList$$ViewInjector$2(PortDVList$$ViewInjector injector, PortDVList list) {
    this.injector = injector;
    this.list = list;
  }

  @Override public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
    return list.onItemLongClick(position);
  }
}
