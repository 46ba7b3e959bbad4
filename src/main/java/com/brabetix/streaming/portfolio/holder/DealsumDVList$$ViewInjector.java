/*
 * Binds a DealsumDVList to its views and wires its list events. It fetches the loading view and
 * the ListView by id, stores them on the target, and installs the click and long-click listeners
 * that forward positions to the target.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class DealsumDVList$$ViewInjector<T extends DealsumDVList> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.loadingDeriv = (View) finder.findRequiredView(source, R.id.dealsum_dv_loading, "field 'loadingDeriv'");
        // One view object serves the field and both listeners, so the description names all three
        // uses in case the id is missing.
        View view = (View)finder.findRequiredView(source, R.id.listView, "field 'listView', method 'onItemClick', and method 'onItemLongClick'");
        target.listView = (ListView)finder.castView(view, R.id.listView, "field 'listView'");
        ((AdapterView)view).setOnItemClickListener(new DealsumDVList$$ViewInjector$1(this, target));
        ((AdapterView)view).setOnItemLongClickListener(new DealsumDVList$$ViewInjector$2(this, target));
        return;
    }
    @Override
    public void reset(T target) {
        // Only the fields are cleared; the listeners set in inject stay on the view.
        target.loadingDeriv = null;
        target.listView = null;
        return;
    }
}
