/*
 * Click listener installed on the equity list: it ignores parent, view and id and hands the raw
 * ListView position to DealsumEQList.onItemClick.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

final class DealsumEQList$$ViewInjector$1 implements AdapterView.OnItemClickListener {
    final DealsumEQList$$ViewInjector injector;
    final DealsumEQList list;

    DealsumEQList$$ViewInjector$1(DealsumEQList$$ViewInjector injector, DealsumEQList list) {
        this.injector = injector;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.list.onItemClick(position);
    }
}
