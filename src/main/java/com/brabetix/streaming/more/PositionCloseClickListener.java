/*
 * Marks Close as the chosen position: Close is disabled, Open is enabled, and Auto is enabled only
 * if positionAutoEnabled allows it. The fragment then checks Close and stores "C".
 */
package com.brabetix.streaming.more;

import android.view.View;

class PositionCloseClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	PositionCloseClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.positionAuto.setEnabled(fragment.positionAutoEnabled);
		fragment.positionOpen.setEnabled(true);
		fragment.positionClose.setEnabled(false);

		fragment.onPositionClick(v);
	}
}
