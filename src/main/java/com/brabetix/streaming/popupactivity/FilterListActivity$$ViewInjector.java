/*
 * Binds FilterListActivity's filter container and close button, failing with the quoted
 * description when either view is missing. It also sends close-button clicks to the activity's
 * close method.
 */
package com.brabetix.streaming.popupactivity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class FilterListActivity$$ViewInjector<T extends FilterListActivity> implements ButterKnife.Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.filter_list, "field 'filterList'");
    target.filterList = finder.castView(view, R.id.filter_list, "field 'filterList'");
    view = finder.findRequiredView(source, R.id.filter_close_button, "field 'closeButton' and method 'close'");
    target.closeButton = finder.castView(view, R.id.filter_close_button, "field 'closeButton'");
    // ButterKnife's debouncing listener ignores clicks that come in quick succession, so one tap
    // does not run close twice.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.close(p0);
        }
      });
  }

  @Override public void reset(T target) {
    target.filterList = null;
    target.closeButton = null;
  }
}
