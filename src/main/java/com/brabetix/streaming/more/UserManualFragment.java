/*
 * Shows the user manual through StandardWebViewFragment. newInstance stores the tab and comeback
 * indexes in the arguments, the title comes from the usermanual string, and loadPage builds the
 * URL from the https prefix, the connection's equityHost and a fixed redirect path.
 */
package com.brabetix.streaming.more;

import android.os.Bundle;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.ks.R;

public class UserManualFragment extends StandardWebViewFragment{

	public static UserManualFragment newInstance(int currentTab, int comeBackTab) {
		UserManualFragment fragment = new UserManualFragment();
		Bundle args = new Bundle();
		// MorePagerAdapter passes the More tab position as currentTab and its own pager position,
		// 4, as comeBackTab.
		args.putInt("tabIndex", currentTab);
		args.putInt("subtabIndex", comeBackTab);
		fragment.setArguments(args);
		return fragment;
	}
	
	@Override
	public final void updateTitle() {
		title.setText(getResources().getString(R.string.usermanual));
	}
	
	@Override
	public final void loadPage() {
		String host = SessionState.getInstance().connection.equityHost;
		// The URL is url_https, then the host, then the path below. It is built from the session
		// on each first load, not from the base class's resource URL.
		currentUrl = getString(R.string.url_https) + host ;
		currentUrl += "/realtime/android/androidNativeManualRedirect.jsp";

		webView.loadUrl(currentUrl);
	}
	
	@Override
	public final String getScreenName() {
		return PageName.Android_More_UserManual.toString();
	}

	
}
