/*
 * Disables the third chart style toggle and enables the other two so the current choice cannot be
 * clicked again. It then lets the fragment check it, swap the preview and store mode 2.
 */
package com.brabetix.streaming.more;

import android.view.View;

class ChartStyle3ClickListener implements View.OnClickListener {
	final SettingFragment fragment;

	ChartStyle3ClickListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onClick(View v) {
		fragment.chartStyleButton1.setEnabled(true);
		fragment.chartStyleButton2.setEnabled(true);
		fragment.chartStyleButton3.setEnabled(false);

		fragment.onChartStyleClick(v);
	}
}
