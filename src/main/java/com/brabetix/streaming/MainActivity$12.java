/*
 * Loads account information off the UI thread and then refreshes the account list. doInBackground
 * requests derivatives account details, stores them, then requests and stores equity account info,
 * and returns the first error message or null. onPostExecute shows the error or installs a new
 * AccountListAdapter. Either way it then calls onStateChanged, subscribes an AccountSelectedEvent
 * on the session, dismisses the progress dialog and calls MainActivity.access$2100.
 */
package com.brabetix.streaming;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.LinearLayout;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.data.parse.JsonResponse;
import com.brabetix.streaming.data.parse.ParsedResponse;
import com.brabetix.streaming.event.AccountSelectedEvent;

final class MainActivity$12 extends AsyncTask<Void, Void, String> {
	final MainActivity activity;
	final ProgressDialog dialog;

	MainActivity$12(MainActivity activity, ProgressDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	protected final String doInBackground(Void[] params) {
		return loadAccountInfo();
	}

	@Override
	protected final void onPostExecute(String error) {
		// A null or whitespace-only result counts as success; for example, "  " trims to empty and
		// takes the else branch.
		if ((error != null) && (!"".equals(error.trim()))) {
			this.activity.dataManager.customized = true;
			new StringBuilder("error[").append(error).append("]");
			this.activity.showMessageDialog(null, error);
			this.activity.onStateChanged();
			this.activity.networkManager.getSession().subscribe(new AccountSelectedEvent());
			this.dialog.dismiss();
		} else {
			this.activity.dataManager.customized = true;
			this.activity.accountListAdapter = new AccountListAdapter(this.activity, this.activity.getApplicationContext());
			this.activity.accountListListview.setAdapter(this.activity.accountListAdapter);
			// When futures plus derivatives reach five or more (for example 3 + 2), the list is
			// fixed at 500 pixels high with -1 (MATCH_PARENT) width. Below that its existing
			// layout params are kept.
			if (this.activity.dataManager.futures.size() + this.activity.dataManager.derivatives.size() >= 5) {
				this.activity.accountListListview.setLayoutParams(new LinearLayout.LayoutParams(-1, 500));
			}
			this.activity.onStateChanged();
			this.activity.networkManager.getSession().subscribe(new AccountSelectedEvent());
			this.dialog.dismiss();
		}
		MainActivity.access$2100(this.activity);
	}

	private String loadAccountInfo() {
		SessionState sessionState = SessionState.getInstance();
		String errorMessage = null;
		try {
			// If the derivatives reply is an error, its text becomes the result and the equity
			// request is not sent.
			ParsedResponse response = MainActivity.access$2000(this.activity, this.activity.networkManager.getClient(), sessionState.connection.derivativesHost, sessionState.loginMessage.getFvGetAccountDetailURL());
			if (response.isError) {
				errorMessage = response.text.text;
			} else {
				MainActivity.storeDerivativeAccounts(response);

				// The equity account info request runs only when the first reply reports success,
				// whether or not it lists derivatives accounts.
				if (!response.isError) {
					JsonResponse json = this.activity.postInfoRequest(this.activity.networkManager.getClient(), sessionState.connection.equityHost, sessionState.loginMessage.getFvGetEquityAccountInfoURL());
					if (json.isError) {
						errorMessage = json.error.message;
					} else {
						MainActivity.storeAccountInfo(json);
					}
				}
			}
		} catch (Exception e) {
			// Any exception from either request or the store calls is replaced by this fixed
			// message, so onPostExecute then shows an error dialog rather than the task failing.
			errorMessage = "System error Get Account Login Process";
			e.printStackTrace();
		}
		return errorMessage;
	}
}
