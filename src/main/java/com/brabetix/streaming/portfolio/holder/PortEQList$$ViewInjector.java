/*
 * Finds the required listView in the source and assigns it to the PortEQList. It then registers
 * click and long-click listeners that call straight back into that object. reset nulls only the
 * field and leaves both listeners on the view.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class PortEQList$$ViewInjector<T extends PortEQList> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView', method 'onItemClick', and method 'onItemLongClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
        new PortEQList$$ViewInjector$1(this, target));
    ((AdapterView<?>) view).setOnItemLongClickListener(
        new PortEQList$$ViewInjector$2(this, target));
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
