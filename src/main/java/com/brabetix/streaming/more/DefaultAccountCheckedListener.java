/*
 * When the default-account switch turns on, shows and enables the account spinner; when it turns
 * off, hides and disables it. It records the state in savedSetting and re-evaluates unsaved
 * changes.
 */
package com.brabetix.streaming.more;

import android.view.View;
import android.widget.CompoundButton;

class DefaultAccountCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final SettingFragment fragment;

	DefaultAccountCheckedListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		fragment.savedSetting.isEnableDefaultAccount = isChecked;

		if (isChecked) {
			fragment.spinner.setVisibility(View.VISIBLE);
			fragment.spinner.setEnabled(true);

			// Rebuilds the row text from savedSetting to find the stored account in the list; for
			// example "123" and "E" give "123(E)".
			final String savedAcc = fragment.savedSetting.defaultAccount + "(" + fragment.savedSetting.defaultAccountMarket + ")";
			int pos = fragment.accountList.indexOf(savedAcc);
			// Only a match after the first row moves the selection; index 0 or no match (-1)
			// leaves it as it is.
			if (pos > 0) {
				fragment.spinner.setSelection(pos);
			}
		} else {
			fragment.spinner.setVisibility(View.INVISIBLE);
			fragment.spinner.setEnabled(false);
		}
		fragment.refreshSaveState();
	}
}
