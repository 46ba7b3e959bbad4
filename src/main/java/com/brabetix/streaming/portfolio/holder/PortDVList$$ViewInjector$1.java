/*
 * Item-click listener that passes only the tapped position on to the owning PortDVList's
 * onItemClick. It drops the parent, row view and id, and keeps the injector reference alongside
 * the list.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

final class PortDVList$$ViewInjector$1 implements AdapterView.OnItemClickListener {
  final PortDVList$$ViewInjector injector;
  final PortDVList list;

  PortDVList$$ViewInjector$1(PortDVList$$ViewInjector injector, PortDVList list) {
    this.injector = injector;
    this.list = list;
  }

  @Override public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    list.onItemClick(position);
  }
}
