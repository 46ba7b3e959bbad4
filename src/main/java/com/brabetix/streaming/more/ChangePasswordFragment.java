/*
 * Web-view screen for changing the password. newInstance puts the tab and sub-tab indexes into the
 * arguments. The StandardWebViewFragment hooks set the title from a string resource and load a
 * page whose address comes from the current session's login response.
 */
package com.brabetix.streaming.more;

import android.os.Bundle;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.ks.R;

public class ChangePasswordFragment extends StandardWebViewFragment {

    public static ChangePasswordFragment newInstance(int tabIndex, int subtabIndex) {
        ChangePasswordFragment fragment = new ChangePasswordFragment();
        Bundle args = new Bundle();
        args.putInt("tabIndex", tabIndex);
        args.putInt("subtabIndex", subtabIndex);
        // The indexes are passed as arguments, not constructor fields, so Android keeps them when
        // it re-creates the fragment.
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public final void updateTitle() {
        title.setText(getResources().getString(R.string.change_password));
    }

    @Override
    public final String getScreenName() {
        return PageName.Android_More_ChangePasswordSSO.toString();
    }

    @Override
    public final void loadPage() {
        AfterLoginMessage loginMessage = SessionState.getInstance().loginMessage;
        // The address is the url_https resource prefix followed by the change-password path from
        // the login response. SessionState must therefore already hold a loginMessage; if it is
        // null, this line throws.
        currentUrl = getResources().getString(R.string.url_https) + loginMessage.getFvChangePasswordWebViewURL();
        webView.loadUrl(currentUrl);
    }
}
