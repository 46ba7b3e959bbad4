/*
 * Binds PortACSumList's list view and forwards each item click to onItemClick. Only the clicked
 * position is passed on, and the parent, view and id are dropped. reset clears the list reference.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.AdapterView;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class PortACSumList$$ViewInjector<T extends PortACSumList>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView' and method 'onItemClick'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    ((AdapterView<?>) view).setOnItemClickListener(
      new AdapterView.OnItemClickListener() {
        @Override public void onItemClick(
          AdapterView<?> p0,
          View p1,
          int p2,
          long p3
        ) {
          // The third argument is the clicked row's position in the adapter.
          target.onItemClick(p2);
        }
      });
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
