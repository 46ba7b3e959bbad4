/*
 * WebViewClient that loads each requested URL in the same WebView and returns false, leaving the
 * navigation to this WebView rather than another app.
 */
package com.brabetix.streaming.more.notification;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NotiCenterDetail$1 extends WebViewClient {
  final NotiCenterDetail this$0;

  NotiCenterDetail$1(NotiCenterDetail nCDetail) {
    this.this$0 = nCDetail;
  }

  @Override public final boolean shouldOverrideUrlLoading(WebView view, String url) {
    view.loadUrl(url);
    return false;
  }
}
