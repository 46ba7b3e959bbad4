/*
 * Binds TemplateCustomActivity's web view and close button from its layout, and makes a debounced
 * click on the close button call backToMain. reset sets both fields back to null.
 */
package com.brabetix.streaming.customize;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class TemplateCustomActivity$$ViewInjector<T extends TemplateCustomActivity> implements Injector<T> {
  @Override  @SuppressWarnings("ResourceType")
  public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.custom_webview, "field 'webView'");
    target.webView = finder.castView(view, R.id.custom_webview, "field 'webView'");
    // findRequiredView fails when the id is absent, and the message names both the field and the
    // click method bound to this view.
    view = finder.findRequiredView(source, R.id.custom_back, "field 'closeButton' and method 'backToMain'");
    target.closeButton = finder.castView(view, R.id.custom_back, "field 'closeButton'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          View p0
        ) {
          target.backToMain();
        }
      });
  }

  @Override  @SuppressWarnings("ResourceType")
  public void reset(T target) {
    target.webView = null;
    target.closeButton = null;
  }
}
