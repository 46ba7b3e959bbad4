/*
 * Binds StandardWebViewFragment's back button, WebView and title by resource id for ButterKnife.
 * inject finds each required view in source and casts it into the target's field, and reset clears
 * those fields. The fragment calls inject in onCreateView and reset in onDestroyView.
 */
package com.brabetix.streaming.more;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class StandardWebViewFragment$$ViewInjector<T extends StandardWebViewFragment> implements Injector<T> {

	@Override
	public void inject(Finder finder, T target, Object source) {
		// findRequiredView fails, with the quoted field description, when the id is missing from
		// the inflated layout. castView fails when the view has the wrong type.
		target.backButton = (ImageView) finder.castView((View) finder.findRequiredView(source, R.id.btn_std_mo_webview_back, "field 'backButton'"), R.id.btn_std_mo_webview_back, "field 'backButton'");
		target.webView = (WebView) finder.castView((View) finder.findRequiredView(source, R.id.wv_std_mo_webview, "field 'webView'"), R.id.wv_std_mo_webview, "field 'webView'");
		target.title = (TextView) finder.castView((View) finder.findRequiredView(source, R.id.tv_std_mo_webview_title, "field 'title'"), R.id.tv_std_mo_webview_title, "field 'title'");
	}
	
	@Override
	public void reset(T target) {
		// Clearing the fields drops the view references once the fragment's view is destroyed.
		target.backButton = null;
		target.webView = null;
		target.title = null;
	}
}
