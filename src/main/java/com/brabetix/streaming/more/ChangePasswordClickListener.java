/*
 * Opens password change in one of two ways, chosen by the login message. One is a web view sub-tab
 * inside the registered More fragment. The other is a ChangePasswordDialogFragment that reports
 * back to the setting fragment.
 */
package com.brabetix.streaming.more;

import android.app.DialogFragment;
import android.view.View;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.more.dialog.ChangePasswordDialogFragment;

class ChangePasswordClickListener implements View.OnClickListener {
	final SettingFragment fragment;
	final AfterLoginMessage loginMessage;

	ChangePasswordClickListener(SettingFragment fragment, AfterLoginMessage loginMessage) {
		this.fragment = fragment;
		this.loginMessage = loginMessage;
	}

	@Override
	public final void onClick(View v) {
		if (loginMessage.getFvIsChangePasswordWebView()) {
			// If no fragment is registered at the More position, the click does nothing in this
			// branch.
			if (fragment.mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition()) != null) {
				((MoreFragment) fragment.mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition())).setCurrentTab(11, false);
			}
		} else {
			// The setting fragment is set as the dialog's listener, so the dialog's results arrive
			// at SettingFragment.
			DialogFragment dialog = new ChangePasswordDialogFragment();
			((ChangePasswordDialogFragment) dialog).listener = fragment;
			dialog.show(fragment.mainActivity.getFragmentManager(), "ChangePasswordDialogFragment");
		}
	}
}
