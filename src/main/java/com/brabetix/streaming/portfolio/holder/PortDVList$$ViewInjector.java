/*
 * Finds the required listView in the source and stores it on the PortDVList. It then attaches
 * click and long-click listeners that call back into that same object. reset only nulls the field
 * and leaves the listeners set on the view.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class PortDVList$$ViewInjector<T extends PortDVList> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView', method 'onItemClick', and method 'onItemLongClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
        new PortDVList$$ViewInjector$1(this, target));
    ((AdapterView<?>) view).setOnItemLongClickListener(
        new PortDVList$$ViewInjector$2(this, target));
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
