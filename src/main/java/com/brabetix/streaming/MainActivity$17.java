package com.brabetix.streaming;

import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

/**
 * Dialog button listener that opens url with a VIEW intent. A null or empty url does nothing. An
 * exception from startActivity, such as no app able to handle it, is shown in an error dialog.
 */
final class MainActivity$17 implements DialogInterface.OnClickListener {
	final MainActivity activity;
	final String url;

	MainActivity$17(MainActivity activity, String url) {
		this.activity = activity;
		this.url = url;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		if ((this.url != null) && (!"".equals(this.url))) {
			try {
				this.activity.startActivity(new Intent("android.intent.action.VIEW", Uri.parse(this.url)));
			} catch (Exception e) {
				this.activity.showMessageDialog("Error!", e.getMessage());
			}
		}
	}
}
