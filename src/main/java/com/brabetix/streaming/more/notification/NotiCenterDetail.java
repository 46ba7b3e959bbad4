/*
 * Controller for the notification detail page: it binds views under a given root view and keeps
 * the owning NotiCenterFragment. The back button, and the web client's cancel and error paths,
 * call gotoNewsListPage to flip back to page 0.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.pull.GatewayImpl;
import com.brabetix.protocol.Gateway;
import com.brabetix.streaming.ks.R;

public class NotiCenterDetail {
	@InjectView(R.id.mo_news_detail_fm_title) TextView tvSymbol;
	@InjectView(R.id.fm_mo_news_webview) WebView wvNewsDetail;
	@InjectView(R.id.news_loading) View loadingView;
	
	Gateway session = GatewayImpl.getInstance();
	private View rootView;
	public NotiCenterFragment fragment;
	/**
	 * The fragment is stored after binding, and gotoNewsListPage dereferences it, so it must be
	 * non-null by the first back click.
	 */
	public NotiCenterDetail(View rootView, NotiCenterFragment fragment) {
		this.rootView = rootView;
		ButterKnife.inject(this, this.rootView);
		
		this.fragment = fragment;
	}
	
	@OnClick(R.id.mo_setting_backtomore)
	public void gotoNewsListPage(){
		this.fragment.showPage(0);
	}
	

}
