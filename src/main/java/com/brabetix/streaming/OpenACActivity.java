/*
 * Shows the open-account web page in a WebView, loading a URL built from the https prefix, the
 * application's active URL, the openac path and ServerConfig.responsiveOpenAccount. A
 * WebViewClient watches page loads. A URL ending in the close marker records account-opening
 * success in LoginActivity and leaves; a URL ending in the cancel marker leaves without showing
 * the loader. Other loads show a loading dialog that page finishes, errors and SSL failures
 * dismiss. JavaScript alerts become native dialogs, and leaving by back or by the menu finishes
 * with a slide-down animation.
 */
package com.brabetix.streaming;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Bundle;
import android.webkit.JsResult;
import android.webkit.SslErrorHandler;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.app.AlertDialog;
import android.content.DialogInterface;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.prelogin.ServerConfig;

public class OpenACActivity extends Activity
{
  /**
   * Set in onCreate; it supplies the active URL used to build both the first page address and the
   * retry address.
   */
  StreamingApplication application;
  ProgressDialog loadingDialog;
  @InjectView(R.id.openac_webview)
  WebView webView;
  private int clickCount = 0;

  @OnClick(R.id.openac_back_menu)
  public void backToMain()
  {
    new StringBuilder("i = ").append(this.clickCount++).append(this.webView.getUrl());
    onBackPressed();
  }

  @Override
  public void onBackPressed()
  {
    // finish comes first so that overridePendingTransition applies the custom exit animation to
    // this closing.
    finish();
    overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_bottom);
  }

  @Override
  protected void onCreate(Bundle paramBundle)
  {
    super.onCreate(paramBundle);
    setContentView(R.layout.activity_open_ac);
    ButterKnife.inject(this);
    // The dialog takes the WebView's context, so ButterKnife.inject must run before this line or
    // webView would still be null.
    this.loadingDialog = new ProgressDialog(this.webView.getContext());
    this.loadingDialog.setMessage("Loading...");
    this.loadingDialog.setCancelable(true);
    // Style 0 is ProgressDialog.STYLE_SPINNER; making the dialog cancelable lets the user dismiss
    // the loader with back.
    this.loadingDialog.setProgressStyle(0);
    this.application = ((StreamingApplication)getApplicationContext());
    // The cache is cleared on every create so the page is fetched fresh; layer type 1 is
    // LAYER_TYPE_SOFTWARE, which renders the WebView without hardware acceleration.
    this.webView.clearCache(true);
    this.webView.setLayerType(1, null);
    this.webView.getSettings().setBuiltInZoomControls(true);
    this.webView.getSettings().setSupportZoom(true);
    this.webView.getSettings().setJavaScriptEnabled(true);
    this.webView.getSettings().setBlockNetworkLoads(false);
    this.webView.getSettings().setUseWideViewPort(true);
    this.webView.setWebViewClient(new WebViewClient()
    {
      @Override
      public final void onPageFinished(WebView paramWebView, String paramString)
      {
        // The dialog shown in onPageStarted stays up until the page finishes, an error or SSL
        // failure occurs, or a new navigation starts.
        OpenACActivity.this.loadingDialog.dismiss();
        super.onPageFinished(paramWebView, paramString);
      }

      @Override
      public final void onPageStarted(WebView paramWebView, String paramString, Bitmap paramBitmap)
      {
        OpenACActivity.this.loadingDialog.dismiss();
        // For a close-marker URL, success is recorded and the activity closes before any loader
        // appears. A cancel-marker URL returns without showing the dialog or calling super, and
        // shouldOverrideUrlLoading handles the closing.
        if (paramString.endsWith(OpenACActivity.this.getString(R.string.webview_close)))
        {
          LoginActivity.markOpenAccountSuccess();
          OpenACActivity.this.backToMain();
          return;
        }
        if (paramString.endsWith(OpenACActivity.this.getString(R.string.webview_cancel)))
          return;
        OpenACActivity.this.loadingDialog.show();
        super.onPageStarted(paramWebView, paramString, paramBitmap);
      }

      @Override
      public final void onReceivedError(WebView paramWebView, int paramInt, String paramString1, String paramString2)
      {
        // Only the error description reaches the user; the error code and the failing URL are not
        // shown.
        super.onReceivedError(paramWebView, paramInt, paramString1, paramString2);
        OpenACActivity.this.loadingDialog.dismiss();
        AlertDialogs.showErrorAlert(paramWebView.getContext(), paramString1, new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface paramDialogInterface, int paramInt)
          {
            // Reload the open-account page unless it is already the current one
            OpenACActivity localOpenACActivity = OpenACActivity.this;
            // This retry URL includes the ServerConfig.responsiveOpenAccount suffix that the
            // first load adds.
            String str = localOpenACActivity.getString(R.string.url_https) + localOpenACActivity.application.getActiveUrl() + localOpenACActivity.getString(R.string.url_openac) + ServerConfig.responsiveOpenAccount;
            // Comparing with the current URL means a reload happens only when the WebView is on
            // another page; when the error came from the open-account page itself, tapping the
            // button reloads nothing.
            if (!str.equals(localOpenACActivity.webView.getUrl()))
              localOpenACActivity.webView.loadUrl(str);
          }
        }
        , false);
      }

      @Override
      public final void onReceivedSslError(WebView paramWebView, SslErrorHandler paramSslErrorHandler, SslError paramSslError)
      {
        OpenACActivity.this.loadingDialog.dismiss();
        // Cancelling aborts the load on every certificate error instead of proceeding.
        paramSslErrorHandler.cancel();
      }

      @Override
      public final boolean shouldOverrideUrlLoading(WebView paramWebView, String paramString)
      {
        // A cancel URL closes the activity and returns false so the WebView handles it itself. Any
        // other URL is loaded explicitly into the same WebView and true is returned, so navigation
        // stays inside this screen.
        if (paramString.endsWith(OpenACActivity.this.getString(R.string.webview_cancel)))
        {
          OpenACActivity.this.backToMain();
          return false;
        }
        OpenACActivity.this.loadingDialog.dismiss();
        paramWebView.loadUrl(paramString);
        return true;
      }
    });
    this.webView.setWebChromeClient(new WebChromeClient()
    {
      @Override
      public final boolean onJsAlert(WebView paramWebView, String paramString1, String paramString2, JsResult paramJsResult)
      {
        AlertDialog.Builder localBuilder = new AlertDialog.Builder(paramWebView.getContext());
        localBuilder.setTitle("Alert").setMessage(paramString2).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener()
        {
          @Override
          public final void onClick(DialogInterface paramAnonymous2DialogInterface, int paramAnonymous2Int)
          {
            paramAnonymous2DialogInterface.dismiss();
          }
        });
        localBuilder.create().show();
        // The JS result is confirmed right away, before the user taps OK, so the page script
        // resumes while the native dialog is still open.
        paramJsResult.confirm();
        return true;
      }
    });
    String str = getString(R.string.url_https) + this.application.getActiveUrl() + getString(R.string.url_openac) + ServerConfig.responsiveOpenAccount;
    this.webView.loadUrl(str);
  }

  @Override
  protected void onResume()
  {
    super.onResume();
    // The open-account visit is tracked on every resume, not once per creation, so returning to
    // this screen counts again.
    EventTracker.track(this, new TrackEvent(EventCategory.Android_PreLogin.toString(), EventAction.Open_Account.toString()));
  }
}
