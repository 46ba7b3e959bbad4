/*
 * Save button: sends the current savedSetting to the server through SettingFragment.saveSettings,
 * without asking first.
 */
package com.brabetix.streaming.more;

import android.view.View;

class SaveSettingClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	SaveSettingClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.saveSettings();
	}
}
