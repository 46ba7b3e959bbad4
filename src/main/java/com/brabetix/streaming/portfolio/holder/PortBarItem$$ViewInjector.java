/*
 * Binds a PortBarItem's bar and description fields to the bar_item and item_desc views inside the
 * given source. On reset it clears both fields.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class PortBarItem$$ViewInjector<T extends PortBarItem> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    View view;
    // If the id is absent, findRequiredView throws, and this text names the field in the error.
    view = finder.findRequiredView(source, R.id.bar_item, "field 'bar'");
    target.bar = finder.castView(view, R.id.bar_item, "field 'bar'");
    view = finder.findRequiredView(source, R.id.item_desc, "field 'description'");
    target.description = finder.castView(view, R.id.item_desc, "field 'description'");
  }

  @Override public void reset(T target) {
    target.bar = null;
    target.description = null;
  }
}
