/*
 * Returns false from shouldOverrideUrlLoading for every URL, so the news detail WebView loads each
 * link itself instead of handing it elsewhere.
 */
package com.brabetix.streaming.more;

import android.webkit.WebView;
import android.webkit.WebViewClient;

final class NewsDetailWebViewClient
extends WebViewClient
{
	private final NewsDetailFragment fragment;
	
	private NewsDetailWebViewClient(NewsDetailFragment fragment) {
		super();
		this.fragment = fragment;
	}

	/**
	 * This is the package-visible constructor. The byte argument is ignored, and the call only
	 * forwards to the private one.
	 */
	NewsDetailWebViewClient(NewsDetailFragment fragment, byte unused) {
		this(fragment);
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url)
	{
		boolean m = false;
		
		return m;
	}
}
