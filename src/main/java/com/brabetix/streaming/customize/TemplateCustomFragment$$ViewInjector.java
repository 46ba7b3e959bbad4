/*
 * Binds TemplateCustomFragment's FrameLayout container from the inflated view; reset sets it back
 * to null.
 */
package com.brabetix.streaming.customize;

import android.view.View;
import android.widget.FrameLayout;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class TemplateCustomFragment$$ViewInjector<T extends TemplateCustomFragment> implements Injector<T> {
  @Override  @SuppressWarnings("ResourceType")
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    // Fails with a message naming the field when the container id is missing from the layout.
    view = finder.findRequiredView(source, R.id.main_fm_customize_webview, "field 'layout'");
    target.layout = finder.castView(view, R.id.main_fm_customize_webview, "field 'layout'");
  }

  @Override  @SuppressWarnings("ResourceType")
  public void reset(T target) {
    target.layout = null;
  }
}
