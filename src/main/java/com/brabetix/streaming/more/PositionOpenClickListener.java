/*
 * Marks Open as the chosen position: Open is disabled, Close is enabled, and Auto is enabled only
 * if positionAutoEnabled allows it. The fragment then checks Open and stores "O".
 */
package com.brabetix.streaming.more;

import android.view.View;

class PositionOpenClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	PositionOpenClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.positionAuto.setEnabled(fragment.positionAutoEnabled);
		fragment.positionOpen.setEnabled(false);
		fragment.positionClose.setEnabled(true);

		fragment.onPositionClick(v);
	}
}
