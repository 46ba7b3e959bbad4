/*
 * WebViewClient for the notification detail page that shows NotiCenterDetail's loading view while
 * a page loads and hides it when the page finishes. A URL ending in the webview_cancel string is
 * taken as a request to return to the list. On a load error it hides the loading view and shows an
 * alert whose button also returns to the list.
 */
package com.brabetix.streaming.more.notification;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.view.View;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.ks.R;

final class NotiCenterDetail$2 extends WebViewClient {
  final NotiCenterDetail this$0;

  NotiCenterDetail$2(NotiCenterDetail nCDetail) {
    this.this$0 = nCDetail;
  }

  @Override public final void onPageFinished(WebView view, String url) {
    // The try swallows failures such as a null loadingView after the injector's reset.
    try {
      this.this$0.loadingView.setVisibility(View.GONE);
    } catch (Exception ignore) {}
    super.onPageFinished(view, url);
  }

  @Override public final void onPageStarted(WebView view, String url, Bitmap favicon) {
    try {
      this.this$0.loadingView.setVisibility(View.VISIBLE);
    } catch (Exception ignore) {}
    super.onPageStarted(view, url, favicon);
  }

  @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    // The match is suffix-only on the whole URL, including any query string, and
    // fragment.getActivity() must be non-null here.
    if (url.endsWith(this.this$0.fragment.getActivity().getString(R.string.webview_cancel))) {
      this.this$0.gotoNewsListPage();
      return false;
    } else {
      this.this$0.loadingView.setVisibility(View.VISIBLE);
      view.loadUrl(url);
      // Returning true tells the WebView the URL was handled, since loadUrl was already called on
      // it.
      return true;
    }
  }

  @Override public final void onReceivedError(WebView view, int errorCode, String description,
      String failingUrl) {
    super.onReceivedError(view, errorCode, description, failingUrl);
    this.this$0.loadingView.setVisibility(View.GONE);
    AlertDialogs.showErrorAlert(view.getContext(), description, new NotiCenterDetail$2$1(this), false);
  }

  @Override public final void onReceivedSslError(WebView view, SslErrorHandler handler,
      SslError error) {
    // the handler is neither told to proceed nor to cancel
  }
}
