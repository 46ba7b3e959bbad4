/*
 * Disables the Auto position toggle and enables Open and Close so the current choice cannot be
 * clicked again. The fragment then checks Auto and stores "A".
 */
package com.brabetix.streaming.more;

import android.view.View;

class PositionAutoClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	PositionAutoClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.positionAuto.setEnabled(false);
		fragment.positionOpen.setEnabled(true);
		fragment.positionClose.setEnabled(true);

		fragment.onPositionClick(v);
	}
}
