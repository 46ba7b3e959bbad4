/*
 * Click listener for the incompatible-device alert that SplashActivity.onResume shows; pressing
 * the button finishes the splash activity.
 */
package com.brabetix.streaming;

import android.content.DialogInterface;

final class SplashActivity$2 
implements android.content.DialogInterface.OnClickListener{
	final SplashActivity activity;

	SplashActivity$2(SplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		this.activity.finish();
	}

}
