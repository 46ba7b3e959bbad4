/*
 * Keeps the chart style toggles in step with their RadioGroup: the child whose id was checked is
 * checked and every other child is cleared. Every child must be a ToggleButton or the cast fails.
 */
package com.brabetix.streaming.more;

import android.widget.RadioGroup;
import android.widget.ToggleButton;

class ChartGroupCheckedListener implements RadioGroup.OnCheckedChangeListener {
	final SettingFragment fragment;

	ChartGroupCheckedListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
		for (int i = 0; i < radioGroup.getChildCount(); i++) {
			final ToggleButton toggle = (ToggleButton) radioGroup.getChildAt(i);
			toggle.setChecked(toggle.getId() == checkedId);
		}
	}
}
