/*
 * Long-click listener installed on the derivatives list: it passes the raw ListView position to
 * DealsumDVList.onItemLongClick and returns that method's result as the consumed flag.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

final class DealsumDVList$$ViewInjector$2 implements AdapterView.OnItemLongClickListener {
    final DealsumDVList$$ViewInjector injector;
    final DealsumDVList list;

    DealsumDVList$$ViewInjector$2(DealsumDVList$$ViewInjector injector, DealsumDVList list) {
        this.injector = injector;
        this.list = list;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return this.list.onItemLongClick(position);
    }
}
