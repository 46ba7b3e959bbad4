/*
 * Click listener installed on the derivatives list: it ignores parent, view and id and passes the
 * raw ListView position on to DealsumDVList.onItemClick.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

final class DealsumDVList$$ViewInjector$1 implements AdapterView.OnItemClickListener {
    final DealsumDVList$$ViewInjector injector;
    final DealsumDVList list;

    DealsumDVList$$ViewInjector$1(DealsumDVList$$ViewInjector injector, DealsumDVList list) {
        this.injector = injector;
        this.list = list;
    }

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        this.list.onItemClick(position);
    }
}
