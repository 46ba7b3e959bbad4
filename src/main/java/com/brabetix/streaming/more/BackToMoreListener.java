/*
 * Sends the main activity back to sub-tab 0 of the More tab, whose position comes from the
 * session's customizer.
 */
package com.brabetix.streaming.more;

import android.view.View;

import com.brabetix.streaming.account.SessionState;

class BackToMoreListener implements View.OnClickListener {
	final SettingFragment fragment;

	BackToMoreListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.mainActivity.selectSubTab(SessionState.getInstance().customizer.getMorePosition(), 0);
	}
}
