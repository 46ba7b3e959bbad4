/*
 * Background task that SplashActivity.tryAutoLogin starts to decide where the splash screen goes
 * next. doInBackground returns 0 when a stored login was restored, 1 when the network check and
 * initial-data fetch succeeded, and 2 otherwise. onPostExecute then opens the main screen, opens
 * the login screen, or shows the retry controls.
 */
package com.brabetix.streaming;

import android.content.Intent;
import android.os.AsyncTask;
import android.widget.Toast;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.prefs.LoginInfo;
import com.brabetix.streaming.prefs.RememberMeStore;
import com.brabetix.streaming.util.ActivityNavigator;

final class SplashActivity$3 extends 
AsyncTask<Void,Void,Integer>{

    final SplashActivity activity;
    final LoginInfo loginInfo;
    SplashActivity$3(SplashActivity splashactivity, LoginInfo loginInfo2) {
        activity = splashactivity;
        this.loginInfo = loginInfo2;
    }

    @Override
	protected final Integer doInBackground(Void... params) {
		Integer result = 0;
		if (loginInfo == null) {
			boolean flag = activity.checkNetwork();
			new StringBuilder("connectResult1[").append(flag).append("]");
			if (!flag) {
				result = 2;
			} else {
				result = 1;
			}

		} else {
			boolean flag1 = activity.restoreSession(loginInfo);
			new StringBuilder("isLoginSucess[").append(flag1).append("]");
			if (flag1) {
				result = 0;
			} else {
				// A failed restore tears everything down before falling back to the same network
				// check as the no-login path: the server logout, the open activities, the session
				// state, the saved login values, and an open gateway session that has a config.
				activity.logout();
				ActivityNavigator.getInstance().finishAll();
				SessionState.getInstance().reset();
				RememberMeStore.clearLoginValues(activity.getApplicationContext());
				if (activity.connectionManager.getSession().getConfig() != null)
					activity.connectionManager.getSession().close();
				boolean flag2 = activity.checkNetwork();
				new StringBuilder("connectResult2[").append(flag2).append("]");
				if (!flag2) {
					result = 2;
				} else {
					result = 1;
				}
			}
		}
		return result;
	}

	@Override
	protected final void onPostExecute(Integer nResult) {

		Integer integer = nResult;
		new StringBuilder("Result[").append(integer).append("]");
		if (integer == 0) {
			activity.openMainActivity();
		} else if (integer == 1) {
			Intent intent = new Intent(activity, LoginActivity.class);
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// Copies SHOW_LOGGOUT_MSG from the splash intent (false if absent) and adds
			// FROM_SPLASH set to true.
			intent.putExtra("SHOW_LOGGOUT_MSG", activity.getIntent().getBooleanExtra("SHOW_LOGGOUT_MSG",
					false));
			intent.putExtra("FROM_SPLASH", true);
			activity.startActivity(intent);
			activity.overridePendingTransition(R.anim.nothing, R.anim.fade_in);
			activity.finish();
		} else {
			// Result 2: shows the cannot-connect toast and swaps the progress bar and version text
			// for the retry button, which SplashActivity$1 reverses.
			Toast.makeText(activity.getApplicationContext(),
					activity.getString(R.string.cannot_connectserver),
					Toast.LENGTH_LONG).show();
			activity.versionText.setVisibility(8);
			activity.progressBar.setVisibility(8);
			activity.retryButton.setVisibility(0);
		}
	}

}
