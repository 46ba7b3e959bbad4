/*
 * Lets the user edit trading and display settings. It loads the stored values from SettingManager
 * into a baseline snapshot (editingSetting) and a working copy (savedSetting), draws the controls
 * from them, and lets the listener classes in this package write user changes into savedSetting.
 * After each change, refreshSaveState compares the two copies and switches the title between the
 * plain and the changed wording. saveSettings sends savedSetting to the server with a
 * SettingUpdateCallback, and onScrollOffsetChanged offers to save, discard or stay before moving
 * to another tab.
 */
package com.brabetix.streaming.more;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account.SettingListener;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.account.SettingUpdateCallback;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.account2.CodeConstants;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.dialog.DialogMarker;
import com.brabetix.streaming.more.dialog.PinSaveListener;
import com.brabetix.streaming.more.dialog.Refreshable;
import com.brabetix.streaming.prefs.SettingValues;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Besides the sub-tab hooks, it answers the interface calls onSettingChanged, refresh,
 * isOverlayActive, onPinSaved and onPinCancelled.
 */
public class SettingFragment extends StreamingSubTabFragment implements SettingListener, Refreshable, DialogMarker,
		PinSaveListener {

	@InjectView(R.id.setting_fm_title)
	TextView settingTitle;

	@InjectView(R.id.mo_setting_save)
	Button saveSettingButton;

	@InjectView(R.id.nvdr_switch)
	ToggleButton nvdrSwitch;

	/**
	 * The position toggles must stay direct children of this group, because onPositionClick casts
	 * the clicked view's parent to RadioGroup.
	 */
	@InjectView(R.id.set_position_toggleGroup)
	RadioGroup positionRadioGroup;
	@InjectView(R.id.position_auto)
	ToggleButton positionAuto;
	@InjectView(R.id.position_open)
	ToggleButton positionOpen;
	@InjectView(R.id.position_close)
	ToggleButton positionClose;
	/**
	 * bindSettings copies this from isEnableAutoPosition. The Open and Close listeners use it so
	 * the Auto toggle becomes clickable again only when auto positioning is allowed.
	 */
	boolean positionAutoEnabled = false;

	@InjectView(R.id.savePIN_switch)
	ToggleButton savePINSwitch;

	@InjectView(R.id.confirm_pop_up_switch)
	ToggleButton confirmPopUpSwitch;

	@InjectView(R.id.auto_fill_price_switch)
	ToggleButton autoFillPriceSwitch;

	/**
	 * As with positions, the chart toggles must be direct children, because onChartStyleClick
	 * casts the parent to RadioGroup.
	 */
	@InjectView(R.id.chart_toggleGroup)
	RadioGroup chartRadioGroup;
	@InjectView(R.id.chart_style1)
	ToggleButton chartStyleButton1;
	@InjectView(R.id.chart_style2)
	ToggleButton chartStyleButton2;
	@InjectView(R.id.chart_style3)
	ToggleButton chartStyleButton3;
	@InjectView(R.id.chart_style_img)
	ImageView chartStyleImage;

	@InjectView(R.id.switch_always_on_mode)
	ToggleButton alwaysOnModeSwitch;

	@InjectView(R.id.change_password_layout)
	LinearLayout changePasswordLayout;
	@InjectView(R.id.changePIN_layout)
	LinearLayout changePINLayout;
	@InjectView(R.id.user_manual_layout)
	LinearLayout userManualLayout;

	@InjectView(R.id.restore_default_setting)
	TextView restoreDefaultSettingView;

	/**
	 * Set to true in doResumeFragment and to false in onFragmentLeave. refreshSaveState does
	 * nothing while it is false, so edits made before the screen is shown do not change the title.
	 */
	boolean shown = false;
	/**
	 * Whether savedSetting differed from the snapshot at the last setEditing call.
	 */
	boolean editing;

	/**
	 * Working copy that the listeners change and saveSettings sends; compareWithSaved checks it
	 * against editingSetting.
	 */
	SettingValues savedSetting;
	/**
	 * Baseline read from SettingManager by snapshotSettings. The listeners never change it;
	 * onPinSaved is the only other place in this class that writes it.
	 */
	SettingValues editingSetting;

	// this value hold all saved setting
	SettingManager manager;
	/**
	 * Set from getActivity in onCreateView; the listeners and saveSettings use it for dialogs,
	 * navigation and the request context.
	 */
	MainActivity mainActivity;

	/** ArrayAdapter for Account DropDown list */
	ArrayAdapter<String> accountAdapter;
	/** Formatted text of account list. */
	List<String> accountList;

	/**
	 * Stores the tab and sub-tab indices in the fragment arguments under "tabIndex" and
	 * "subtabIndex".
	 */
	public static SettingFragment newInstance(int tabIndex, int subtabIndex) {
		SettingFragment fragment = new SettingFragment();
		Bundle args = new Bundle();
		args.putInt("tabIndex", tabIndex);
		args.putInt("subtabIndex", subtabIndex);
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * Inflates the layout, injects the view fields, takes the snapshot and binds it, then attaches
	 * one listener object per control. ButterKnife.inject must fill the fields before bindSettings
	 * and the listener calls use them. The default-account checked listener is attached only after
	 * the first bind, so that bind's setChecked does not fire it.
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		int resid = R.layout.fm_mo_setting;

		View v = inflater.inflate(resid, container, false);
		mainActivity = (MainActivity) getActivity();
		ButterKnife.inject(this, v);
		AfterLoginMessage loginMessage = SessionState.getInstance().loginMessage;

		manager = SettingManager.getInstance();
		new StringBuilder("toString : ").append(manager.toString());

		// Fills editingSetting and savedSetting from SettingManager before any control reads them.
		snapshotSettings();

		// start bind here
		bindSettings(editingSetting);
		// end of bind

		// Back to More Button
		v.findViewById(R.id.mo_setting_backtomore).setOnClickListener(new BackToMoreListener(this));

		positionRadioGroup.setOnCheckedChangeListener(new PositionGroupCheckedListener(this));

		positionAuto.setOnClickListener(new PositionAutoClickListener(this));

		positionOpen.setOnClickListener(new PositionOpenClickListener(this));

		positionClose.setOnClickListener(new PositionCloseClickListener(this));

		chartRadioGroup.setOnCheckedChangeListener(new ChartGroupCheckedListener(this));

		chartStyleButton1.setOnClickListener(new ChartStyle1ClickListener(this));

		chartStyleButton2.setOnClickListener(new ChartStyle2ClickListener(this));

		chartStyleButton3.setOnClickListener(new ChartStyle3ClickListener(this));

		nvdrSwitch.setOnClickListener(new NvdrClickListener(this));

		savePINSwitch.setOnClickListener(new SavePinClickListener(this));

		confirmPopUpSwitch.setOnClickListener(new ConfirmPopupClickListener(this));

		autoFillPriceSwitch.setOnClickListener(new AutoFillPriceClickListener(this));

		alwaysOnModeSwitch.setOnClickListener(new AlwaysOnClickListener(this));

		changePINLayout.setOnClickListener(new ChangePinClickListener(this, loginMessage));

		changePasswordLayout.setOnClickListener(new ChangePasswordClickListener(this, loginMessage));

		saveSettingButton.setOnClickListener(new SaveSettingClickListener(this));

		restoreDefaultSettingView.setOnClickListener(new RestoreDefaultClickListener(this));

		// Setup account selector
		if (accountList == null) {
			buildAccountList();
		}

		// Later bindSettings calls refresh this adapter's rows with clear and addAll instead of
		// creating a new adapter.
		accountAdapter = new ArrayAdapter<String>(mainActivity, android.R.layout.simple_spinner_item, accountList);
		accountAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinner.setAdapter(accountAdapter);
		// Selections write the chosen account and market into savedSetting through
		// AccountSelectedListener.
		spinner.setOnItemSelectedListener(new AccountSelectedListener(this));

		defaultAccountSwitch.setOnCheckedChangeListener(new DefaultAccountCheckedListener(this));

		userManualLayout.setOnClickListener(new UserManualClickListener(this));

		// A failure while reading the version data is printed, and the version text is left unset.
		try {
			String versionName = DeviceInfo.getVersionName(mainActivity.getApplicationContext());
			String versionCode = DeviceInfo.getVersionCode(mainActivity.getApplicationContext()) + "";
			String str_version = "";
			// The build number is shown only for debuggable builds.
			if (DeviceInfo.isDebuggable(getActivity())) {
				str_version += "Build " + versionCode;
			}
			str_version += "\n" + "Acme Trading for Android - Version " + versionName + " \n Copyright © acme.example";
			versiontv.setText(str_version);

		} catch (Exception e1) {
			e1.printStackTrace();
		}
		return v;
	}

	@InjectView(R.id.version)
	TextView versiontv;

	@InjectView(R.id.mo_change_password_arrow)
	ImageView changePasswordArrow;

	@InjectView(R.id.mo_change_PIN_arrow)
	ImageView changePINArrow;

	@InjectView(R.id.mo_change_password)
	TextView changePasswordtv;

	@InjectView(R.id.mo_change_PIN)
	TextView changePINtv;

	@InjectView(R.id.default_account_switch)
	ToggleButton defaultAccountSwitch;

	/**
	 * Hidden and disabled whenever the default account is off; bindSettings and
	 * DefaultAccountCheckedListener both keep that rule.
	 */
	@InjectView(R.id.mo_account_list_spinner)
	Spinner spinner;

	/* ==================== Method ==================== */

	private void setEditing(boolean b) {
		// refreshSaveState passes in the comparison result, and snapshotSettings resets the flag
		// to false; the title text follows the flag.
		editing = b;
		if (editing) {
			settingTitle.setText(getString(R.string.setting_change));
		} else {
			settingTitle.setText(getString(R.string.setting));
		}
	}

	/**
	 * Load the current setting into a snapshot and an editable copy.
	 */
	private void snapshotSettings() {
		// A fresh SettingValues is filled field by field from SettingManager. savePinOption is
		// assigned directly, while localSettingValue goes through copy(). savedSetting then starts
		// as copy() of the result, so both start with the same values until a listener edits
		// savedSetting.
		editingSetting = new SettingValues();
		editingSetting.isNVDR = manager.nvdr;
		editingSetting.isEnableAutoPosition = manager.enableAutoPosition;
		editingSetting.defaultAutoPosition = manager.defaultAutoPosition;
		editingSetting.isSavePin = manager.savePin;
		editingSetting.savePinOption = manager.savePinOption;
		editingSetting.isConfirmationPopup = manager.confirmationPopup;
		editingSetting.isAutoFillPrice = manager.autoFillPrice;
		editingSetting.isEnableDefaultAccount = manager.enableDefaultAccount;
		editingSetting.defaultAccount = manager.defaultAccount;
		editingSetting.defaultAccountMarket = manager.defaultAccountMarket;
		editingSetting.localSettingValue = manager.localSetting.copy();

		savedSetting = editingSetting.copy();
		setEditing(false);
	}

	/**
	 * Lists equity accounts from session.futures with the suffix "(E)", then derivatives accounts
	 * with "(D)"; for example, account 123 gives "123(E)". A null source list is skipped, so with
	 * no accounts the list is empty. AccountSelectedListener splits on this suffix, and
	 * DefaultAccountCheckedListener and bindSettings rebuild it to search the list.
	 */
	private void buildAccountList() {
		final SessionState session = SessionState.getInstance();
		List<AccountEquityInfo> equityAccounts = session.futures;
		List<AccountDerivativesInfo> derivAccounts = session.derivatives;

		List<String> accountList = new ArrayList<String>();

		if (equityAccounts != null) {
			for (AccountEquityInfo acc : equityAccounts) {
				accountList.add(acc.accountNo + "(E)");
			}
		}
		if (derivAccounts != null) {
			for (AccountDerivativesInfo acc : derivAccounts) {
				accountList.add(acc.accountNo + "(D)");
			}
		}
		this.accountList = accountList;
	}

	/** @return true if editing is not the same as saved */
	private boolean compareWithSaved() {
		// Compares fields one at a time and stops at the first difference. savePinOption counts as
		// equal only when both name and value match. The default account and market are compared
		// only when savedSetting has the default account enabled. For example, if only
		// defaultAccount differs and isEnableDefaultAccount is false on both sides, the result is
		// false, meaning no change.
		boolean same = true;
		final SettingValues a = savedSetting;
		final SettingValues b = editingSetting;

		if (a.isNVDR != b.isNVDR) {
			same = false;
		} else if (a.isEnableAutoPosition != b.isEnableAutoPosition) {
			same = false;
		} else if (!a.defaultAutoPosition.equals(b.defaultAutoPosition)) {
			same = false;
		} else if (a.isSavePin != b.isSavePin) {
			same = false;
		} else {
			same = a.savePinOption.name.equals(b.savePinOption.name) && a.savePinOption.value == b.savePinOption.value;
			if (!same) {
				;
			} else if (a.isConfirmationPopup != b.isConfirmationPopup) {
				same = false;
			} else if (a.isAutoFillPrice != b.isAutoFillPrice) {
				same = false;
			} else if (a.isEnableDefaultAccount != b.isEnableDefaultAccount) {
				same = false;
			} else if (!compareLocalSettingValue(a, b)) {
				same = false;
			} else if (a.isEnableDefaultAccount) {
				if (!a.defaultAccount.equals(b.defaultAccount)) {
					same = false;
				} else if (!a.defaultAccountMarket.equals(b.defaultAccountMarket)) {
					same = false;
				}
			}
		}
		return !same;
	}

	private boolean compareLocalSettingValue(SettingValues a, SettingValues b) {
		// A null localSettingValue in b counts as different; otherwise mode, position and enabled
		// must all match.
		boolean same = b.localSettingValue != null;
		if (!same) {
			;
		} else if (a.localSettingValue.mode != b.localSettingValue.mode) {
			same = false;
		} else if (a.localSettingValue.position != b.localSettingValue.position) {
			same = false;
		} else if (a.localSettingValue.enabled != b.localSettingValue.enabled) {
			same = false;
		}
		return same;
	}

	public final void openMoreTab() {
		// Switches the registered More fragment to its sub-tab 10, or does nothing if no fragment
		// is registered at the More position; the PIN change paths use it.
		if (mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition()) != null) {
			((MoreFragment) mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition())).setCurrentTab(10, false);
		}
	}

	public final void onPositionClick(View v) {
		((RadioGroup) v.getParent()).check(v.getId());

		// Checking the id on the parent RadioGroup notifies PositionGroupCheckedListener, which
		// sets all three toggles; the id then picks the letter stored in savedSetting.
		switch (v.getId()) {
		case R.id.position_auto:
			savedSetting.defaultAutoPosition = "A";
			break;

		case R.id.position_open:
			savedSetting.defaultAutoPosition = "O";
			break;

		case R.id.position_close:
			savedSetting.defaultAutoPosition = "C";
			break;
		}
		refreshSaveState();
	}

	/** Bind settings to UI. */
	public final void bindSettings(SettingValues setting) {
		// bind each setting content
		nvdrSwitch.setChecked(setting.isNVDR);

		String defAutoPos = setting.defaultAutoPosition;

		// Auto is clickable only if auto positioning is enabled. Below, the chosen toggle is
		// disabled so it cannot be picked again, the same rule the position click listeners keep.
		positionAutoEnabled = setting.isEnableAutoPosition;
		positionAuto.setEnabled(positionAutoEnabled);
		positionOpen.setEnabled(true);
		positionClose.setEnabled(true);

		// Only a value equal to the string form of POSITION_AUTO, POSITION_OPEN or POSITION_CLOSE
		// checks a toggle; any other value leaves their checked states as they were.
		if (("" + SettingValues.POSITION_AUTO).equals(defAutoPos)) {
			positionAuto.setChecked(true);
			positionOpen.setChecked(false);
			positionClose.setChecked(false);
			positionAuto.setEnabled(false);
		} else if (("" + SettingValues.POSITION_OPEN).equals(defAutoPos)) {
			positionAuto.setChecked(false);
			positionOpen.setChecked(true);
			positionClose.setChecked(false);
			positionOpen.setEnabled(false);

		} else if (("" + SettingValues.POSITION_CLOSE).equals(defAutoPos)) {
			positionAuto.setChecked(false);
			positionOpen.setChecked(false);
			positionClose.setChecked(true);
			positionClose.setEnabled(false);

		}

		savePINSwitch.setChecked(setting.isSavePin);

		confirmPopUpSwitch.setChecked(setting.isConfirmationPopup);

		autoFillPriceSwitch.setChecked(setting.isAutoFillPrice);

		// All three buttons are enabled first so that only the current mode's button ends up
		// disabled. Modes other than 0, 1 and 2 leave the checked states and the preview image
		// unchanged.
		chartStyleButton1.setEnabled(true);
		chartStyleButton2.setEnabled(true);
		chartStyleButton3.setEnabled(true);
		switch (setting.localSettingValue.mode) {
		case 0:
			chartStyleButton2.setChecked(false);
			chartStyleButton3.setChecked(false);
			chartStyleButton1.setChecked(true);
			chartStyleButton1.setEnabled(false);
			chartStyleImage.setImageResource(R.drawable.chart_style_1);
			break;

		case 1:
			chartStyleButton1.setChecked(false);
			chartStyleButton3.setChecked(false);
			chartStyleButton2.setChecked(true);
			chartStyleButton2.setEnabled(false);
			chartStyleImage.setImageResource(R.drawable.chart_style_2);
			break;

		case 2:
			chartStyleButton2.setChecked(false);
			chartStyleButton1.setChecked(false);
			chartStyleButton3.setChecked(true);
			chartStyleButton3.setEnabled(false);
			chartStyleImage.setImageResource(R.drawable.chart_style_3);
			break;

		default:
			break;
		}

		alwaysOnModeSwitch.setChecked(setting.localSettingValue.enabled);

		spinner.setEnabled(false);
		// The spinner row is looked up from SettingManager's stored account and market, not from
		// the setting argument.
		final String savedAcc = manager.defaultAccount + "(" + manager.defaultAccountMarket + ")";
		int pos = -1;

		// The list is rebuilt from the session on every bind. On the first bind from onCreateView,
		// accountAdapter is still null, so only accountList is replaced.
		buildAccountList();

		if (accountAdapter != null && accountList != null) {
			accountAdapter.clear();
			accountAdapter.addAll(accountList);
		}

		if (accountList != null) {
			pos = accountList.indexOf(savedAcc);
		}

		// indexOf gives -1 when the stored account is not in the list, and the selection is then
		// left unchanged.
		if (pos >= 0) {
			spinner.setSelection(pos);
		}

		if (setting.isEnableDefaultAccount) {
			spinner.setVisibility(View.VISIBLE);
			spinner.setEnabled(true);
		} else {
			spinner.setVisibility(View.INVISIBLE);
			spinner.setEnabled(false);
		}
		// Once the listener is attached, setChecked fires DefaultAccountCheckedListener only if
		// the state actually changes.
		defaultAccountSwitch.setChecked(setting.isEnableDefaultAccount);

		// With no login message, both rows are disabled, their arrows hidden and their text drawn
		// in the label color.
		final SessionState session = SessionState.getInstance();
		// Hide unsupported function
		if (session.loginMessage != null && session.loginMessage.getFvCanChangePassword()) {
			changePasswordLayout.setEnabled(true);
			changePasswordArrow.setVisibility(View.VISIBLE);
			ColorUtil.setTextColor(changePasswordtv, PriceColor.defaultText.toString());
		} else {
			changePasswordLayout.setEnabled(false);
			changePasswordArrow.setVisibility(View.INVISIBLE);
			ColorUtil.setTextColor(changePasswordtv, PriceColor.labelText.toString());
		}

		if (session.loginMessage != null && session.loginMessage.getFvCanChangePIN()) {
			changePINLayout.setEnabled(true);
			changePINArrow.setVisibility(View.VISIBLE);
			ColorUtil.setTextColor(changePINtv, PriceColor.defaultText.toString());
		} else {
			changePINLayout.setEnabled(false);
			changePINArrow.setVisibility(View.INVISIBLE);
			ColorUtil.setTextColor(changePINtv, PriceColor.labelText.toString());
		}
	}

	/**
	 * Save current setting to server.
	 */
	public final void saveSettings() {
		Context context = mainActivity;
		SettingValues setting = savedSetting;
		AfterLoginMessage loginMessage = SessionState.getInstance().loginMessage;
		// Builds a three-entry array from savedSetting, one object per service: OrderEntry with
		// nvdr, DefaultMarket with the default account fields, and AutoPosition with
		// defaultPosition. String.valueOf turns every value into a string, so true becomes "true"
		// and a null account becomes "null"; for example
		// {"service":"OrderEntry","data":{"nvdr":"false"}}.
		JSONArray array = new JSONArray();
		try {
			array.put(0, new JSONObject().put("service", "OrderEntry").put("data",
					new JSONObject().put("nvdr", String.valueOf(setting.isNVDR))));
			array.put(1, new JSONObject().put("service", "DefaultMarket").put("data",
					new JSONObject().put("defaultAccount", String.valueOf(setting.defaultAccount))
							.put("defaultMarket", String.valueOf(setting.defaultAccountMarket))
							.put("isEnableDefaultAccount", String.valueOf(setting.isEnableDefaultAccount))));
			array.put(2, new JSONObject().put("service", "AutoPosition").put("data",
					new JSONObject().put("defaultPosition", String.valueOf(setting.defaultAutoPosition))));
		} catch (Exception e) {
			// A JSON error is reported as an ErrorEvent but does not stop the send; entries added
			// before the error still go out.
			manager.session.getSession().subscribe(new ErrorEvent("Update Setting fail."));
		}
		new StringBuilder("param: ").append(array.toString());
		new StringBuilder("url: ").append(context.getString(R.string.url_https)).append(loginMessage.getFvPrimaryHost())
				.append(loginMessage.getFvSettingURL());
		PropertyBag request = new PropertyBag();
		// The URL joins the https prefix string, the primary host and the setting path from the
		// login message, and the array travels as the "setting" attribute.
		request.value = context.getString(R.string.url_https) + loginMessage.getFvPrimaryHost() + loginMessage.getFvSettingURL();
		request.attributes.put("setting", array.toString());
		manager.symbolSet.add(request.name);
		try {
			// SettingUpdateCallback receives the manager, the sent setting, this fragment and the
			// context. A send failure is printed and reported with the same ErrorEvent text as a
			// JSON failure.
			manager.session.getSession().send(request, new SettingUpdateCallback(manager, setting, this, context));
		} catch (Exception e) {
			e.printStackTrace();
			manager.session.getSession().subscribe(new ErrorEvent("Update Setting fail."));
		}
	}

	/* ==============================
	 * 	INTERFACE METHOD IMPLEMENT
	 * ============================== */
	@Override
	public final void onScrollOffsetChanged(int offset, int subtabIndex) {
		// Asks whether to save before moving to offset and subtabIndex. Yes saves and then
		// navigates, No restores the snapshot's theme and then navigates, and Cancel stays.
		// Navigation happens only inside the Yes and No listeners, which is why both receive the
		// target indices.
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setTitle(getResources().getString(R.string.alert_confirm_title));
		builder.setMessage(getResources().getString(R.string.alert_confirm_save_change));
		builder.setPositiveButton(getResources().getString(R.string.alert_yes), new SaveChangeYesListener(this, offset, subtabIndex));

		builder.setNegativeButton(getResources().getString(R.string.alert_no), new SaveChangeNoListener(this, offset, subtabIndex));

		builder.setNeutralButton(getResources().getString(R.string.alert_cancel), new SaveChangeCancelListener(this));
		builder.create().show();
	}

	public final void onChartStyleClick(View v) {
		((RadioGroup) v.getParent()).check(v.getId());

		// As in onPositionClick, checking the id notifies ChartGroupCheckedListener. Each style is
		// then tracked, its preview image shown and its mode (0, 1 or 2) stored in savedSetting
		// through setLocalMode.
		switch (v.getId()) {
		case R.id.chart_style1:
			EventTracker.track(getActivity(), TrackEventFactory.chartStyle("Style1"));
			chartStyleImage.setImageResource(R.drawable.chart_style_1);
			savedSetting.setLocalMode(0);
			break;
		case R.id.chart_style2:
			EventTracker.track(getActivity(), TrackEventFactory.chartStyle("Style2"));
			chartStyleImage.setImageResource(R.drawable.chart_style_2);
			savedSetting.setLocalMode(1);
			break;
		case R.id.chart_style3:
			EventTracker.track(getActivity(), TrackEventFactory.chartStyle("Style3"));
			chartStyleImage.setImageResource(R.drawable.chart_style_3);
			savedSetting.setLocalMode(2);
			break;
		}
		refreshSaveState();
	}

	/** Update the editing state from the comparison with the snapshot. */
	public final void refreshSaveState() {
		if (shown) {
			// For example, turning NVDR on and then off again makes compareWithSaved return false,
			// so the title goes back to the plain setting text.
			boolean changed = compareWithSaved();
			setEditing(changed);
		}
	}

	@Override
	public final void refresh() {
		// Only unchecks the save-PIN switch; savedSetting is not touched.
		savePINSwitch.setChecked(false);
	}

	@Override
	public final void onPinSaved() {
		// Writes the new PIN choice into both the snapshot and the working copy, so a saved PIN
		// never counts as an unsaved difference in compareWithSaved.
		editingSetting.isSavePin = manager.savePin;
		editingSetting.savePinOption = manager.savePinOption.copy();

		savedSetting.isSavePin = manager.savePin;
		savedSetting.savePinOption = manager.savePinOption.copy();

		// The session timer is restarted only when a PIN is saved with option CODE_ONE; any other
		// choice stops it.
		if (manager.savePin && manager.savePinOption.value == CodeConstants.CODE_ONE) {
			// Set timer
			System.out.println();
			mainActivity.sessionTimer.cancel();
			mainActivity.sessionTimer.start();
		} else {
			mainActivity.sessionTimer.cancel();
		}
	}

	@Override
	public final void onPinCancelled() {
		// Unchecks the switch that SavePinClickListener left checked; savedSetting is not touched.
		savePINSwitch.setChecked(false);
	}

	/* ------------------------------- */

	@Override
	public final void onSettingChanged() {
		// Applies settings after they change. The keep-screen-on window flag follows the activity
		// config's always-on flag, the session timer is stopped unless a PIN is saved with option
		// CODE_ONE, and the More fragment returns to sub-tab 0. Any exception is printed, and the
		// steps after it are skipped.
		try {
			if (mainActivity.config.localSetting.enabled) {
				mainActivity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			} else {
				mainActivity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			}

			if (manager.savePin && manager.savePinOption.value == CodeConstants.CODE_ONE) {

			} else {
				mainActivity.sessionTimer.cancel();
			}

			if (mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition()) != null) {
				((MoreFragment) mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition())).setCurrentTab(0, false);
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	public final boolean isOverlayActive() {
		// Reports pending edits using the same comparison that drives the title.
		return compareWithSaved();
	}

	@Override
	public final void doResumeFragment() {
		// Sets shown first so that later edits update the title. It then resets the title, reloads
		// both copies from SettingManager (dropping any unsaved edits) and redraws the controls
		// from savedSetting.
		super.doResumeFragment();
		shown = true;
		settingTitle.setText(getString(R.string.setting));
		snapshotSettings();
		bindSettings(savedSetting);
	}

	@Override
	public final void onFragmentLeave() {
		// From here until the next resume, edits no longer update the title.
		shown = false;
	}

	@Override
	public final String getScreenName() {
		return PageName.Android_More_Setting.toString();
	}

}
