/*
 * Shows, in its own activity, the web page whose link arrives in the "webviewData" extra, inside a
 * WebView that carries the app's HTTP session cookies. onCreate injects the views, copies the
 * cookies from the gateway client's cookie store into the WebView store, and sets up JavaScript,
 * zoom, storage, a user-agent suffix and a JavaScript bridge. It then loads the link and tracks
 * the page view. The activity listens to the gateway only between onResume and onPause; an
 * IntentRequest event sets the activity result and closes the page through backToMain.
 */
package com.brabetix.streaming.customize;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.protocol.Callback;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.event.IntentRequest;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.model.MoreViewValue;
import com.brabetix.streaming.util.AlertHelper;
import com.brabetix.streaming.util.CustomizeJSInterface;
import com.brabetix.streaming.util.PdfWebViewClient;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.List;

public class TemplateCustomActivity extends Activity implements Callback {

    private Gateway sessionManager = GatewayImpl.getInstance();
    private AlertHelper webHelper;
    private ProgressDialog progressDialog;
    private StreamingApplication app;
    private int pendingCount = 0;

    @InjectView(R.id.custom_webview)
    WebView webView;

    @InjectView(R.id.custom_back)
    ImageView closeButton;

    /**
     * Clears the WebView cache and disables the button so it cannot be pressed again while the
     * activity finishes.
     */
    @OnClick(R.id.custom_back)
    public void backToMain() {
        webView.clearCache(true);
        closeButton.setEnabled(false);
        this.onBackPressed();
    }

    @Override
    public void onBackPressed() {
        finish();
        // Called after finish so the slide-out animation applies to this exit.
        overridePendingTransition(R.anim.nothing, R.anim.slide_out_to_bottom);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.fm_customize_webview);
        // Must run before any use of webView or closeButton; the progress dialog below already
        // needs webView's context.
        ButterKnife.inject(this);

        MoreViewValue customize = (MoreViewValue) getIntent()
                .getSerializableExtra("webviewData");
        webHelper = new AlertHelper(this);

        progressDialog = new ProgressDialog(webView.getContext());
        progressDialog.setMessage("Loading...");
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);

        app = (StreamingApplication) this.getApplicationContext();

        // Assumes the gateway client's cookie handler is a java.net.CookieManager; the cast fails
        // for any other handler.
        CookieManager cookieManager = (CookieManager) sessionManager.getClient().getCookieHandler();
        List<HttpCookie> cookies = cookieManager.getCookieStore().getCookies();

        // copy the session cookies into the WebView cookie store
        android.webkit.CookieManager webCookieManager = android.webkit.CookieManager.getInstance();
        // Both branches copy cookies as plain name=value pairs under the cookie's domain, so path,
        // expiry and secure flags are not carried over. Lollipop and later persist them with
        // flush, older versions with CookieSyncManager.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            if (cookies != null) {
                for (HttpCookie cookie : cookies) {
                    String cookieString = cookie.getName() + "=" + cookie.getValue();
                    webCookieManager.setCookie(cookie.getDomain(), cookieString);

                    String log = "[Cookie Print] Name:" + cookie.getName() + " Value: " + cookie.getValue() + "Domain: " + cookie.getDomain();
                }
            }
            webCookieManager.flush();
        } else {
            if (cookies != null) {
                for (HttpCookie cookie : cookies) {
                    String cookieString = cookie.getName() + "=" + cookie.getValue();
                    webCookieManager.setCookie(cookie.getDomain(), cookieString);

                    String log = "[Cookie Print] Name:" + cookie.getName() + " Value: " + cookie.getValue() + "Domain: " + cookie.getDomain();
                }
            }
            CookieSyncManager.getInstance().sync();
        }

        webView.getSettings().setSupportZoom(true);
        webView.getSettings().setBuiltInZoomControls(true);
        webView.getSettings().setDisplayZoomControls(false);
        webView.getSettings().setJavaScriptEnabled(true); // setting can load java script
        webView.getSettings().setBlockNetworkLoads(false); // setting can access network
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setDatabaseEnabled(true);
        webView.clearCache(true);

        String defaultUA = webView.getSettings().getUserAgentString();
        // Removes every "Safari" token and adds a suffix, so a default agent ending in
        // "Safari/537.36" ends in "/537.36-StreamingAndroid".
        webView.getSettings().setUserAgentString(defaultUA.replace("Safari", "") + "-StreamingAndroid");

        webView.setWebViewClient(new PdfWebViewClient(this));

        webView.setWebChromeClient(new WebChromeClient() {
            // show JavaScript alerts as native dialogs
            @Override
            public final boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
                AlertDialog.Builder dlg = new AlertDialog.Builder(view.getContext());
                dlg.setTitle("Alert").setMessage(message).setCancelable(false).setPositiveButton("OK", new DialogInterface.OnClickListener() {
                    public final void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });
                dlg.create().show();
                // The alert is confirmed at once, so the page's script continues without waiting
                // for OK. Returning true tells the WebView the alert was handled here, so it shows
                // no dialog of its own.
                result.confirm();
                return true;
            }
        });

        // The JavaScript name of the bridge comes from a string resource, so pages must use that
        // same name.
        webView.addJavascriptInterface(new CustomizeJSInterface(this, webView), getString(R.string.js_interface_class_name));

        // Links to the chart redirect page get a white close icon at 60% opacity.
        if (customize.webviewLink.contains("C00_ChartRedirect.jsp")) {
            closeButton.setImageDrawable(getResources().getDrawable(R.drawable.closebutton_white));
            closeButton.setAlpha(0.6f);
        }

        closeButton.setEnabled(true);

        String url = customize.webviewLink;
        webView.loadUrl(url);

        EventTracker.track(this, TrackEventFactory.customizePage(customize));

        // The sortOrder value of the page data is passed on as the requested screen orientation.
        setRequestedOrientation(customize.sortOrder);


    }

    /**
     * Handles an IntentRequest event: the event's result code and intent become this activity's
     * result before it closes.
     */
    public void onEventMainThread(final IntentRequest intentRequest) {
        setResult(intentRequest.resultCode, intentRequest.intent);
        backToMain();
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Listening starts on resume and stops in onPause before super.onPause, so events reach
        // the activity only while it is in the foreground.
        sessionManager.addListener(this);
    }

    @Override
    protected void onPause() {

        sessionManager.removeListener(this);
        super.onPause();
    }
}
