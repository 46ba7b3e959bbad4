/*
 * Binds a PortTotal to its layout. inject finds the total_value, imageView and total_label views,
 * keeps the first as target.total, and gives each view its own numbered listener class that calls
 * the matching click method. reset only clears total and leaves the listeners on the views.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

// Generated code from Butter Knife. Do not modify!
public class PortTotal$$ViewInjector<T extends PortTotal> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is missing from source, and the quoted text names this
    // binding in the error.
    view = finder.findRequiredView(source, R.id.total_value, "field 'total' and method 'clickValue'");
    target.total = finder.castView(view, R.id.total_value, "field 'total'");
    view.setOnClickListener(new PortTotal$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.imageView, "method 'clickImage'");
    view.setOnClickListener(new PortTotal$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.total_label, "method 'clickLabel'");
    view.setOnClickListener(new PortTotal$$ViewInjector$3(this, target));
  }

  @Override public void reset(T target) {
    target.total = null;
  }
}
