/*
 * Saves the edits through SettingFragment.saveSettings. Then, if the fragment still has its
 * activity reference, it moves on to the tab and sub-tab whose selection prompted the question.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

class SaveChangeYesListener implements DialogInterface.OnClickListener {
	final SettingFragment fragment;
	final int offset;
	final int subtabIndex;

	SaveChangeYesListener(SettingFragment fragment, int offset, int subtabIndex) {
		this.fragment = fragment;
		this.offset = offset;
		this.subtabIndex = subtabIndex;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		dialog.cancel();

		fragment.saveSettings();

		if (fragment.mainActivity != null) {
			fragment.mainActivity.navigateToTab(offset, subtabIndex, true);
		}
	}
}
