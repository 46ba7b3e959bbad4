/*
 * Opens the user manual by switching the registered More fragment to its sub-tab 4. If no fragment
 * is registered at the More position, the click does nothing.
 */
package com.brabetix.streaming.more;

import android.view.View;

import com.brabetix.streaming.account.SessionState;

class UserManualClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	UserManualClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		if (fragment.mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition()) != null) {
			((MoreFragment) fragment.mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition())).setCurrentTab(4, false);
		}
	}
}
