/*
 * Shows a web page in a More sub-tab and shares the native login session with it. On each resume
 * it copies the gateway client's cookies into the WebView cookie store and configures the WebView.
 * It also installs clients that attach the JS bridge only on allowed URLs and that show JS alerts
 * as native dialogs, and it loads the page the first time only. Subclasses override updateTitle,
 * loadPage and getScreenName to show a different page. Both the back button and a return after
 * leaving allowed pages switch the More fragment to tab 3.
 */
package com.brabetix.streaming.more;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.CustomizeJSInterface;
import com.brabetix.streaming.util.PdfWebViewClient;
import com.brabetix.streaming.util.ThemeFiles;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.net.CookieManager;
import java.net.HttpCookie;
import java.util.List;

public class StandardWebViewFragment extends StreamingSubTabFragment{

	@InjectView(R.id.btn_std_mo_webview_back) ImageView backButton;
	@InjectView(R.id.wv_std_mo_webview) WebView webView;
	@InjectView(R.id.tv_std_mo_webview_title) TextView title;
	/**
	 * Set in onCreateView from MainActivity's registered fragment at the customizer's More
	 * position, and used to switch tabs.
	 */
	MoreFragment moreFragment;
	
	Gateway session = GatewayImpl.getInstance();
	
	/**
	 * After the first resume this stays true, so later resumes keep the page already shown instead
	 * of reloading it.
	 */
	boolean initialLoadDone = false;
	
	String currentUrl = "";
	
	/**
	 * Set when navigation goes to a URL that ThemeFiles does not allow, and consumed on the next
	 * resume.
	 */
	boolean linkClicked = false;
	
	public StandardWebViewFragment() {
		
	}
	
	public void updateTitle() {
		title.setText("Standard Webview");
	}
	
	public void loadPage() {
		currentUrl = getResources().getString(R.string.url_https);
		currentUrl += getResources().getString(R.string.login_option_prod_tier);
		webView.loadUrl(currentUrl);
	}
	
	@Override
	public final void doResumeFragment() {
		super.doResumeFragment();
		
		// The cast needs the gateway client's cookie handler to be a java.net.CookieManager.
		List<HttpCookie> cookies = ((CookieManager) session.getClient().getCookieHandler()).getCookieStore().getCookies();

		// Copy the session cookies into the WebView's cookie store
		android.webkit.CookieManager webCookieManager = android.webkit.CookieManager.getInstance();
		// From Lollipop on, flush writes the cookies to storage. Older versions use
		// CookieSyncManager.sync instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			if (cookies != null) {
				for (HttpCookie cookie : cookies) {
					// Each cookie is set under its domain as name=value only, so its path, expiry
					// and secure flag are not copied.
					webCookieManager.setCookie(cookie.getDomain(), cookie.getName() + "=" + cookie.getValue());
					new StringBuilder("[Cookie Print] Name:").append(cookie.getName()).append(" Value: ")
							.append(cookie.getValue()).append("Domain: ").append(cookie.getDomain());
				}
			}
			webCookieManager.flush();
		}else {
			if (cookies != null) {
				for (HttpCookie cookie : cookies) {
					webCookieManager.setCookie(cookie.getDomain(), cookie.getName() + "=" + cookie.getValue());
					new StringBuilder("[Cookie Print] Name:").append(cookie.getName()).append(" Value: ")
							.append(cookie.getValue()).append("Domain: ").append(cookie.getDomain());
				}
			}
			CookieSyncManager.getInstance().sync();
		}

		// The WebView cache is cleared on every resume. JavaScript, DOM storage and database
		// storage are turned on for the pages loaded here.
		webView.clearCache(true);
		webView.getSettings().setBuiltInZoomControls(true);
		webView.getSettings().setDisplayZoomControls(true);
		webView.getSettings().setSupportZoom(true);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setBlockNetworkLoads(false);
		webView.getSettings().setUseWideViewPort(true);
		webView.getSettings().setDomStorageEnabled(true);		
		webView.getSettings().setDatabaseEnabled(true);
		
		
		// Drop "Safari" from the user agent and tag it as the streaming app
		String userAgent = webView.getSettings().getUserAgentString();
		// For example, "Mobile Safari/537.36" becomes "Mobile /537.36-StreamingAndroid". The
		// endsWith check stops the suffix from being added again on later resumes.
		userAgent = userAgent.replace("Safari", "");
		webView.getSettings().setUserAgentString(userAgent.endsWith("-StreamingAndroid") ? userAgent : userAgent+"-StreamingAndroid");

		webView.setWebViewClient(new PdfWebViewClient(getActivity()){
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
            	// The bridge is removed when leaving allowed URLs and added back on allowed ones,
            	// so only allowed pages can call CustomizeJSInterface.
            	String interfaceName = getString(R.string.js_interface_class_name);
            	if (!ThemeFiles.isAllowedUrl(url)) {
            		linkClicked = true;
            		view.removeJavascriptInterface(interfaceName);
            	} else {
            		view.addJavascriptInterface(new CustomizeJSInterface(getActivity(), view), interfaceName);
            	}
    			// PdfWebViewClient still makes the final loading decision.
    			return super.shouldOverrideUrlLoading(view, url);
            }
        });
		webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onJsAlert(WebView view, String url, String message, final JsResult result)
            {
            	AlertDialog.Builder builder = new AlertDialog.Builder(view.getContext());
		           builder.setTitle("Alert")
		           .setMessage(message)
		           .setCancelable(false)
		           .setPositiveButton("OK",
		                   new DialogInterface.OnClickListener() {
		                       public void onClick(DialogInterface dialog,
		                               int id) {
		                           dialog.dismiss();
		                       }
		                   });
		           AlertDialog alert = builder.create();
		           alert.show();
                // The result is confirmed right after the dialog is shown, not on OK, so the
                // page's script goes on while the dialog is open.
                result.confirm();
                return true;
            };
        });
		
		// Before the first load getUrl returns null, so the bridge is in place for the initial
		// page.
		String shownUrl = webView.getUrl();
		if (shownUrl == null || ThemeFiles.isAllowedUrl(shownUrl))
			webView.addJavascriptInterface(new CustomizeJSInterface(getActivity(), webView), getString(R.string.js_interface_class_name));
			
		
		if(initialLoadDone) {
			// Coming back after leaving the allowed pages resets the flag and returns the user to
			// More tab 3.
			if (linkClicked) {
				linkClicked = false;
				moreFragment.setCurrentTab(3, false);
			}
		}
		else {
			loadPage();

			initialLoadDone = true;
		}

	}

	@Override
	public String getScreenName() {
		return PageName.Android_Standard_Webview.toString();
	}

	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View v = inflater.inflate(R.layout.fm_std_mo_webview, container, false); 
		
		ButterKnife.inject(this, v);

		MainActivity streaming = (MainActivity) getActivity();
		
		updateTitle();
		// The back button and doResumeFragment use this, so it has to be a MoreFragment registered
		// at that position.
		moreFragment = (MoreFragment) streaming.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition());
		
		backButton.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				moreFragment.setCurrentTab(3, false); 
			}
		});
		
		return v;
	}
	
	@Override
	public void onDestroyView() {
	    super.onDestroyView();
	    // This clears the injected views, so the view fields are null until onCreateView runs
	    // again.
	    ButterKnife.reset(this);
	}
}
