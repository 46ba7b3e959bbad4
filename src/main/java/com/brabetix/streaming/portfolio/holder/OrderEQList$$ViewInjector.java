/*
 * Binds OrderEQList's list view, loading indicator and select-all image from a source view, and
 * sends clicks on that image to toggleSelectAll through a debouncing listener. reset drops the
 * three references.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class OrderEQList$$ViewInjector<T extends OrderEQList>
    implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listView, "field 'listView'");
    target.listView = finder.castView(view, R.id.listView, "field 'listView'");
    target.loadingEquity = finder.findRequiredView(source, R.id.order_eq_loading, "field 'loadingEquity'");
    // One lookup serves both the cancelAllBtn field and the click listener. The message names both
    // so a failed lookup reports each use.
    view = finder.findRequiredView(source, R.id.cancelled_all_checkbox, "field 'cancelAllBtn' and method 'toggleSelectAll'");
    target.cancelAllBtn = finder.castView(view, R.id.cancelled_all_checkbox, "field 'cancelAllBtn'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.toggleSelectAll();
        }
      });
  }

  @Override public void reset(T target) {
    target.listView = null;
    target.loadingEquity = null;
    target.cancelAllBtn = null;
  }
}
