/*
 * ButterKnife injector for OpenACActivity. inject looks up the WebView and the back-menu view,
 * assigns the webView field and wires a debouncing click listener that calls backToMain. reset
 * clears only the webView reference.
 */
package com.brabetix.streaming;

import android.view.View;
import android.webkit.WebView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class OpenACActivity$$ViewInjector<T extends OpenACActivity>
  implements ButterKnife.Injector<T>
{
  @Override
  public void inject(ButterKnife.Finder paramFinder, final T paramT, Object paramObject)
  {
    paramT.webView = ((WebView)paramFinder.castView((View)paramFinder.findRequiredView(paramObject, R.id.openac_webview, "field 'webView'"), R.id.openac_webview, "field 'webView'"));
    // findRequiredView throws if the id is absent, so the layout must contain both the WebView and
    // the back-menu view.
    View localView = (View)paramFinder.findRequiredView(paramObject, R.id.openac_back_menu, "method 'backToMain'");
    localView.setOnClickListener(new DebouncingOnClickListener()
    {
      @Override
      public final void doClick(View paramAnonymous2View)
      {
        paramT.backToMain();
      }
    });
  }

  @Override
  public void reset(T paramT)
  {
    paramT.webView = null;
  }
}
