/*
 * Overwrites the fragment's savedSetting with default values, redraws every control from it and
 * re-evaluates unsaved changes. The title then shows the changed state until the user saves.
 * isAutoFillPrice is not among the fields reset.
 */
package com.brabetix.streaming.more;

import android.content.DialogInterface;

import com.brabetix.streaming.account2.CodeConstants;
import com.brabetix.streaming.account2.CopyableRecord;
import com.brabetix.streaming.prefs.LocalSettingValue;
import com.brabetix.streaming.prefs.SettingValues;

class RestoreDefaultConfirmListener implements DialogInterface.OnClickListener {
	final RestoreDefaultClickListener parent;

	RestoreDefaultConfirmListener(RestoreDefaultClickListener parent) {
		this.parent = parent;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		SettingValues settings = parent.fragment.savedSetting;

		settings.isNVDR = false;

		settings.isEnableAutoPosition = false;

		// The value is stored as the string form of POSITION_OPEN, which is the form bindSettings
		// compares against.
		settings.defaultAutoPosition = "" + SettingValues.POSITION_OPEN;

		settings.isSavePin = false;

		// An empty name with CODE_ZERO, the same pair SavePinClickListener uses when the switch is
		// turned off.
		settings.savePinOption = new CopyableRecord("", CodeConstants.CODE_ZERO);

		settings.isConfirmationPopup = true;

		// Chart mode 0, position 0 and always-on off; bindSettings shows chart style 1 for mode 0.
		settings.localSettingValue = new LocalSettingValue(0, 0, false);

		settings.isEnableDefaultAccount = false;
		settings.defaultAccount = "";
		settings.defaultAccountMarket = "";

		parent.fragment.bindSettings(parent.fragment.savedSetting);
		parent.fragment.refreshSaveState();
		dialog.cancel();
	}
}
