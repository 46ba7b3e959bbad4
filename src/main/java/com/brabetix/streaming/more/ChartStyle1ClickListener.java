/*
 * Disables the first chart style toggle and enables the other two so the current choice cannot be
 * clicked again. It then lets the fragment check it, swap the preview and store mode 0.
 */
package com.brabetix.streaming.more;

import android.view.View;

class ChartStyle1ClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	ChartStyle1ClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.chartStyleButton1.setEnabled(false);
		fragment.chartStyleButton2.setEnabled(true);
		fragment.chartStyleButton3.setEnabled(true);

		fragment.onChartStyleClick(v);
	}
}
