/*
 * Copies the auto-fill-price toggle's new checked state into the fragment's savedSetting and
 * re-evaluates unsaved changes, with no confirmation and no tracking.
 */
package com.brabetix.streaming.more;

import android.view.View;
import android.widget.ToggleButton;

class AutoFillPriceClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	AutoFillPriceClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		final boolean checked = ((ToggleButton) v).isChecked();

		fragment.savedSetting.isAutoFillPrice = checked;
		fragment.refreshSaveState();
	}
}
