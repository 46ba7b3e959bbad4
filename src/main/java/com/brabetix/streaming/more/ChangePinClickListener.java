/*
 * Opens PIN change either through a More sub-tab, when the login message asks for a web view, or
 * through a ChangePINDialogFragment. On the web view path a saved PIN must be cleared first: the
 * user confirms, ClearPinConfirmListener resets it and opens the tab. Without a saved PIN the tab
 * opens directly.
 */
package com.brabetix.streaming.more;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.view.View;

import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.dialog.ChangePINDialogFragment;

class ChangePinClickListener implements View.OnClickListener {
	final SettingFragment fragment;
	final AfterLoginMessage loginMessage;

	ChangePinClickListener(SettingFragment fragment, AfterLoginMessage loginMessage) {
		this.fragment = fragment;
		this.loginMessage = loginMessage;
	}

	@Override
	public final void onClick(View v) {
		if (loginMessage.getFvIsChangePINWebView()) {
			if (SettingManager.getInstance().savePin) {
				AlertDialog.Builder builder = new AlertDialog.Builder(fragment.getActivity());
				builder.setTitle(fragment.getResources().getString(R.string.alert_confirm_title));
				builder.setMessage(fragment.getResources().getString(R.string.webview_save_pin_clear_popup_dialog_msg));
				builder.setPositiveButton(fragment.getResources().getString(R.string.alert_confirm), new ClearPinConfirmListener(fragment));

				// Cancel has no listener, so the saved PIN stays and the tab is not opened.
				builder.setNegativeButton(fragment.getResources().getString(R.string.alert_cancel), null);
				builder.show();

			} else {
				fragment.openMoreTab();
			}
		} else {
			// menuValue hands the setting fragment to the dialog.
			DialogFragment dialog = new ChangePINDialogFragment();
			((ChangePINDialogFragment) dialog).menuValue = fragment;
			dialog.show(fragment.mainActivity.getFragmentManager(), "ChangePINDialogFragment");
		}
	}
}
