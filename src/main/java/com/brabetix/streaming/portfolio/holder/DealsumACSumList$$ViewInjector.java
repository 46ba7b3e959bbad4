/*
 * Binds the two views of a DealsumACSumList from a source view: the loading indicator by its id,
 * and the list by its id cast to ListView. reset clears both fields so the holder no longer holds
 * those views.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class DealsumACSumList$$ViewInjector<T extends DealsumACSumList> implements Injector<T> {

    @Override
    public void inject(Finder finder, T target, Object source) {
        target.loadingAccount = (View) finder.findRequiredView(source, R.id.dealsum_ac_loading, "field 'loadingAccount'");
        target.listView = (ListView) finder.castView((View) finder.findRequiredView(source, R.id.listView, "field 'listView'"), R.id.listView, "field 'listView'");
    }

    @Override
    public void reset(T target) {
        target.loadingAccount = null;
        target.listView = null;
    }

}
