/*
 * Parses the spinner row the user picks, such as "123(E)", into the default account and market on
 * the fragment's savedSetting. It then lets the fragment re-evaluate unsaved changes.
 */
package com.brabetix.streaming.more;

import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import java.util.regex.Pattern;

class AccountSelectedListener implements AdapterView.OnItemSelectedListener {
	final SettingFragment fragment;

	AccountSelectedListener(SettingFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public final void onItemSelected(AdapterView<?> adapter, View view, int pos, long id) {
		// A null view leaves the setting unchanged.
		if (view != null) {
			String accountNumber = ((TextView) view).getText().toString();
			// Pattern.quote is needed because split takes a regex, and a bare "(" is not a valid
			// pattern; "123(E)" splits into ["123", "E)"].
			final String[] acc2 = accountNumber.split(Pattern.quote("("));
			fragment.savedSetting.defaultAccount = acc2[0];

			// Only the exact tail "E)" maps to market E; every other tail, including "D)", maps to
			// D.
			if ("E)".equals(acc2[1])) {
				fragment.savedSetting.defaultAccountMarket = "E";
			} else {
				fragment.savedSetting.defaultAccountMarket = "D";
			}

			fragment.refreshSaveState();
		}
	}

	@Override
	public final void onNothingSelected(AdapterView<?> adapter) {
	}
}
