/*
 * Binds a DealsumEQList to its views and wires its list events. It fetches the loading view and
 * the ListView by id, stores them on the target, then installs the click and long-click listeners
 * that forward positions back to the target.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class DealsumEQList$$ViewInjector<T extends DealsumEQList> implements Injector<T> {
    @Override
    public void inject(Finder finder, T target, Object source) {
        target.loadingEquity = (View) finder.findRequiredView(source, R.id.dealsum_eq_loading, "field 'loadingEquity'");
        // One view object backs the field and both listeners, which is why the description names
        // all three uses in case the id is missing.
        View view = (View) finder.findRequiredView(source, R.id.listView, "field 'listView', method 'onItemClick', and method 'onItemLongClick'");
        target.listView = (ListView) finder.castView(view, R.id.listView, "field 'listView'");
        ((AdapterView) view).setOnItemClickListener(new DealsumEQList$$ViewInjector$1(this, target));
        ((AdapterView) view).setOnItemLongClickListener(new DealsumEQList$$ViewInjector$2(this, target));
        return;
    }
    @Override
    public void reset(T target) {
        // Only the two fields are cleared; the listeners set in inject remain on the view.
        target.loadingEquity = null;
        target.listView = null;
        return;
    }
}
