/*
 * Discards changes when the user leaves with edits. It closes the dialog, reapplies the theme
 * picked by the snapshot's local position, and moves to the tab and sub-tab passed in from
 * SettingFragment.onScrollOffsetChanged.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

import com.brabetix.streaming.theme.ThemeManager;

class SaveChangeNoListener implements DialogInterface.OnClickListener {
	final SettingFragment fragment;
	final int offset;
	final int subtabIndex;

	SaveChangeNoListener(SettingFragment fragment, int offset, int subtabIndex) {
		this.fragment = fragment;
		this.offset = offset;
		this.subtabIndex = subtabIndex;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		// Without an activity reference, neither the theme nor navigation is touched.
		if (fragment.mainActivity != null) {
			// restore the theme of the unchanged setting
			{
				// editingSetting is the snapshot loaded from SettingManager. A position of 0 loads
				// the theme when one is available and otherwise applies dark, 1 applies medium,
				// and any other value applies light.
				final int themeIndex = fragment.editingSetting.localSettingValue.position;
				final ThemeManager tm = ThemeManager.getInstance();
				if (themeIndex == 0) {
					if (tm.themeAvailable) {
						tm.loadTheme(tm.context);
					} else {
						tm.applyDarkTheme();
					}
				} else if (themeIndex == 1) {
					tm.applyMediumTheme();
				} else {
					tm.applyLightTheme();
				}
				ThemeManager.refreshIfNeeded();
			}
			fragment.mainActivity.navigateToTab(offset, subtabIndex, true);
		}
	}
}
