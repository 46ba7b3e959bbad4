/*
 * Background task launched by StartupActivity that copies an incoming intent's external-action
 * data into ExternalIntentManager, then hands over to SplashActivity. onPostExecute starts
 * SplashActivity with CLEAR_TOP and FROM_EXTERNAL set to true, which stops SplashActivity.onCreate
 * from resetting the manager, and then finishes StartupActivity.
 */
package com.brabetix.streaming;

import android.content.Intent;
import android.os.AsyncTask;

import com.brabetix.streaming.customize.ExternalIntentManager;

final class StartupActivity$1 
extends AsyncTask<Void,Void,Void>{
	final StartupActivity activity;
	StartupActivity$1(StartupActivity activity){
		this.activity = activity;
	}

	private Void readIntent(){

		Intent orderIntent = activity.getIntent();
		if (orderIntent!=null) {
			// Exceptions here, such as from an intent without a data URI, are swallowed so that
			// the parsing below still runs.
			try {
				String fullData = "Flags[" + activity.getIntent().getFlags() + "]"
						+ "Calling Package[" + activity.getIntent().getPackage() + "]"
						+ "Parameter[" + activity.getIntent().getData().getQuery() + "]";
			} catch (Exception ex) {
			}

			if (activity.getIntent().getExtras() != null) {
				StartupActivity.processRawData(activity.getIntent());
			} else if (activity.getIntent().getData() != null) {
				StartupActivity.processRawData(activity.getIntent());
			}

			new StringBuilder("Data: ").append(ExternalIntentManager.getInstance().toString());
		} else {
			ExternalIntentManager.getInstance().reset();
		}

		return null;
	}

	@Override
	protected final Void doInBackground(Void... params) {
		return readIntent();
	}

	@Override
	protected final void onPostExecute(Void params) {
		Intent intent = new Intent(activity, SplashActivity.class);
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		intent.putExtra("FROM_EXTERNAL", true);
		activity.startActivity(intent);
		activity.finish();
	}

}
