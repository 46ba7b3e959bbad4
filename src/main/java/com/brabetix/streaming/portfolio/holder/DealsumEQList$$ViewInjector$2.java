/*
 * Long-click listener installed on the equity list: it hands the raw ListView position to
 * DealsumEQList.onItemLongClick and returns that method's result as the consumed flag.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

final class DealsumEQList$$ViewInjector$2 implements AdapterView.OnItemLongClickListener {
    final DealsumEQList$$ViewInjector injector;
    final DealsumEQList list;

    DealsumEQList$$ViewInjector$2(DealsumEQList$$ViewInjector injector, DealsumEQList list) {
        this.injector = injector;
        this.list = list;
    }

    @Override
    public final boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        return this.list.onItemLongClick(position);
    }
}
