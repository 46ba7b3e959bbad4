/*
 * Looks up the three views OrderDVList needs in a source view, casts them into the target's
 * fields, and sends debounced clicks on the select-all checkbox to toggleSelectAll. reset nulls
 * the same fields so the target no longer holds the views.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class OrderDVList$$ViewInjector<T extends OrderDVList> implements Injector<T> {
    @Override public void inject(Finder finder, final T target, Object source) {
      View view;
      view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
      target.listView = finder.castView(view, R.id.listView, "field 'listView'");
      view = finder.findRequiredView(source, R.id.order_dv_loading, "field 'loadingDeriv'");
      target.loadingDeriv = view;
      // The description string is used only in the error raised when the checkbox id is absent
      // from the source.
      view = finder.findRequiredView(source, R.id.cancelled_all_checkbox, "field 'cancelAllBtn' and method 'toggleSelectAll'");
      target.cancelAllBtn = finder.castView(view, R.id.cancelled_all_checkbox, "field 'cancelAllBtn'");
      view.setOnClickListener(new DebouncingOnClickListener() {
        @Override public void doClick(View clicked) {
          target.toggleSelectAll();
        }
      });
    }

    @Override public void reset(T target) {
      target.listView = null;
      target.loadingDeriv = null;
      target.cancelAllBtn = null;
    }
}
