/*
 * Edits the user's notification preferences against the copy held in the session's login message.
 * `loadSettings` copies that stored copy into the switches and checkboxes. Each user edit calls
 * `updateSettingTitle`, which compares the controls with the stored copy, changes the title and
 * sets `pendingChange`; `isOverlayActive` reports that flag. Saving sends a request built from the
 * controls, and only a successful reply copies the controls back into the stored copy and
 * navigates away. Turning the master switch on goes through a disclaimer dialog, sometimes after a
 * server availability check. Leaving with unsaved edits goes through the save/discard/cancel
 * prompt in `onScrollOffsetChanged`.
 */
package com.brabetix.streaming.more.notification;

import android.app.AlertDialog;
import android.app.DialogFragment;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.protocol.Gateway;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.net.response.PropertyBag;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountDerivativesInfo;
import com.brabetix.streaming.account2.AccountEquityInfo;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.PageName;
import com.brabetix.streaming.data.message.AfterLoginMessage;
import com.brabetix.streaming.data.message.FvNotificationMobileSetting;
import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.more.MoreFragment;
import com.brabetix.streaming.more.dialog.NotiDisclaimerFragment;
import com.brabetix.streaming.more.dialog.QuickPriceCallback;
import com.brabetix.streaming.notification.receiver.NotificationHelper;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.util.ColorUtil;
import com.brabetix.streaming.util.StreamingRequests;
import com.brabetix.streaming.view.StreamingSubTabFragment;

import java.io.IOException;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotiSettingFragment extends StreamingSubTabFragment implements QuickPriceCallback {

	/**
	 * Header text; `updateSettingTitle` swaps it between the plain and the unsaved-changes string.
	 */
	@InjectView(R.id.noti_setting_title)
	TextView settingTitle;

	@InjectView(R.id.noti_setting_save)
	Button saveSettingButton;

	@InjectView(R.id.noti_switch)
	ToggleButton notiSwitch;
	@InjectView(R.id.noti_sound_alert_switch)
	ToggleButton soundAlertSwitch;

	@InjectView(R.id.noti_price_volume_alert_switch)
	ToggleButton priceVolumeAlertSwitch;
	@InjectView(R.id.noti_price_volume_alert_checkbox)
	CheckBox priceVolumeAlertPopup;
	@InjectView(R.id.noti_price_volume_alert_txt1)
	TextView priceVolumeAlertText1;
	@InjectView(R.id.noti_price_volume_alert_txt2)
	TextView priceVolumeAlertText2;

	@InjectView(R.id.noti_order_alert_switch)
	ToggleButton orderAlertSwitch;
	@InjectView(R.id.noti_order_alert_checkbox)
	CheckBox orderAlertPopup;
	@InjectView(R.id.noti_order_alert_txt1)
	TextView orderAlertPopupText1;
	@InjectView(R.id.noti_order_alert_txt2)
	TextView orderAlertPopupText2;

	@InjectView(R.id.noti_market_sum_switch)
	ToggleButton marketSummSwitch;
	@InjectView(R.id.noti_most_active_value_switch)
	ToggleButton mostActiveValueSwitch;
	@InjectView(R.id.noti_most_active_volume_switch)
	ToggleButton mostActiveVolumeSwitch;
	@InjectView(R.id.noti_investor_type_switch)
	ToggleButton investorTypeSwitch;
	@InjectView(R.id.noti_broker_announce_switch)
	ToggleButton announcementSwitch;

	/**
	 * Holds the per-type settings; visible only while the master notification switch is on.
	 */
	@InjectView(R.id.noti_config_zone)
	LinearLayout notiConfigZone;

	@InjectView(R.id.noti_price_volume_criteria_layout)
	LinearLayout priceCriteria;
	@InjectView(R.id.noti_news_alert_layout)
	LinearLayout newsCriteria;
	
	@InjectView(R.id.mo_setting_backtomore)
	ImageView backToMore;

	/**
	 * True while the controls differ from the stored copy; recomputed on every
	 * `updateSettingTitle` and returned by `isOverlayActive`.
	 */
	boolean pendingChange;
	/**
	 * Each request name is added just before sending and removed in both `onResponse` and
	 * `onFailure`, so the set holds the requests still awaiting a callback.
	 */
	Set<String> pendingRequestIds = new HashSet<String>();
	private MainActivity mainActivity;
	private MoreFragment moreFragment;
	/**
	 * Taken from the `GatewayImpl` singleton at construction; its session both sends requests and
	 * receives the `ErrorEvent`s this screen raises.
	 */
	Gateway requestClient;

	public NotiSettingFragment() {
		requestClient = GatewayImpl.getInstance();
	}

	public static NotiSettingFragment newInstance(int tabIndex, int subTabIndex) {
		NotiSettingFragment instance = new NotiSettingFragment();
		Bundle args = new Bundle();
		args.putInt("tabIndex", tabIndex);
		args.putInt("subtabIndex", subTabIndex);
		instance.setArguments(args);
		return instance;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The layout has to be injected before `loadSettings`, which dereferences the bound fields
		// straight away.
		View view = inflater.inflate(R.layout.fm_mo_noti_setting, container, false);
		ButterKnife.inject(this, view);
		mainActivity = (MainActivity) getActivity();
		moreFragment = (MoreFragment) mainActivity.getRegisteredFragment(SessionState.getInstance().customizer.getMorePosition());
		loadSettings();
		return view;
	}

	/**
	 * Each popup checkbox is enabled only while its show-in-notification switch is on, and the
	 * config zone is visible only while the master flag is on. The label colours are refreshed
	 * last because they depend on the checkbox states just set.
	 */
	final void loadSettings() {
		FvNotificationMobileSetting setting = SessionState.getInstance().loginMessage.getFvNotificationMobileSetting();
		this.notiSwitch.setChecked(setting.getIsNotification());
		this.soundAlertSwitch.setChecked(setting.getIsSoundAlert());
		this.priceVolumeAlertSwitch.setChecked(setting.getIsPriceVolumeShowInNotification());
		this.priceVolumeAlertPopup.setChecked(setting.getIsPriceVolumeAlertPopup());
		this.priceVolumeAlertPopup.setEnabled(setting.getIsPriceVolumeShowInNotification());
		this.orderAlertSwitch.setChecked(setting.getIsOrderShowInNotification());
		this.orderAlertPopup.setChecked(setting.getIsOrderAlertPopup());
		this.orderAlertPopup.setEnabled(setting.getIsOrderShowInNotification());
		this.marketSummSwitch.setChecked(setting.getIsMarketSummaryAlert());
		this.mostActiveValueSwitch.setChecked(setting.getIsMostActiveValueAlert());
		this.mostActiveVolumeSwitch.setChecked(setting.getIsMostActiveVolumeAlert());
		this.investorTypeSwitch.setChecked(setting.getIsInvestorTypeAlert());
		this.announcementSwitch.setChecked(setting.getIsBrokerAnnouncement());
		if (setting.getIsNotification()) {
			notiConfigZone.setVisibility(View.VISIBLE);
		} else {
			notiConfigZone.setVisibility(View.GONE);
		}
		updatePriceVolumeAlertText();
		updateOrderAlertText();
	}

	/**
	 * `wasDifferentFromSaved` is captured before saving because the stored copy changes only when
	 * the asynchronous reply arrives. `NotificationHelper` is called at once, without waiting for
	 * that reply. With the switch on, it is enabled whether or not anything changed. With the
	 * switch off it is disabled only on a change: for example, stored on and now off gives true,
	 * so `disable` runs; stored off and still off calls neither.
	 */
	@OnClick(R.id.noti_setting_save)
	public void clickSaveNotificationSetting() {
		boolean wasDifferentFromSaved = isDifferentFromSaved();
		// Asks `saveSetting` to return to the More tab's sub-tab 6, the same sub-tab
		// `backToNotiCenter` selects.
		saveSetting(SessionState.getInstance().customizer.getMorePosition(), 6);
		if (notiSwitch.isChecked()) {
			NotificationHelper.enable(getActivity());
		} else if (wasDifferentFromSaved) {
			NotificationHelper.disable(getActivity());
		}
	}

	@OnClick(R.id.noti_switch)
	public void switchOnOffNoti() {
		// `state` is the value after the toggle's own flip, so true means the user is trying to
		// turn notifications on.
		boolean state = notiSwitch.isChecked();
		AfterLoginMessage msg = SessionState.getInstance().loginMessage;
		new StringBuilder("switchOnOffNoti state : ").append(msg.getFvCanUseNotification()).append(" ")
				.append(msg.getFvAutoAddNotification());
		if (state) {
			// The switch is put back off at once; the enable attempt continues only through the
			// disclaimer paths below.
			notiSwitch.setChecked(Boolean.FALSE);
			// Three outcomes: a permitted user goes straight to the disclaimer, an auto-add user
			// needs a server check first, and anyone else gets the stored error message.
			if (msg.getFvCanUseNotification()) {
				this.showDisclaimer();
			} else {
				if (msg.getFvAutoAddNotification()) {

					// The progress dialog is shown only when a request is sent.
					SessionState ss = SessionState.getInstance();
					if (ss != null) {
						// Without a connection nothing is sent and no dialog appears, so the tap
						// has no visible effect beyond the switch staying off.
						if (ss.connection != null) {
							final ProgressDialog progress = ProgressDialog.show(getActivity(), "", "Please wait...", true);
							final PropertyBag req = StreamingRequests.checkMaxUserNotificationRequest();
							pendingRequestIds.add(req.name);
							requestClient.getSession().send(req, new Callback() {
								public void onResponse(Response obj)
										throws IOException {
									// Starts as the stored notification error text and is replaced
									// only when the reply carries its own message.
									String msg = SessionState.getInstance().loginMessage.getFvNotificationErrorMessage();
									progress.dismiss();
									pendingRequestIds.remove(req.name);
									if (obj.isSuccessful()) {

										boolean successBind = false;
										byte[] response = obj.body().bytes();
										String strResp = new String(response);
										// Fields are split by '|'; the fourth field holds '^'-separated status values
										if (strResp.contains("|")) {
											// A reply counts as success only if its first field is
											// "T", there are at least four fields, and the fourth
											// field splits into "T" and "AVAILABLE". For example,
											// `T|x|y|T^AVAILABLE` succeeds, while `T|x|y|F^Limit
											// reached` fails and shows "Limit reached". A reply
											// with no '|' fails with the default message.
											String[] token = strResp.split("\\|");
											if ("T".equals(token[0]) && token.length > 3) {
												String[] sub = token[3].split("\\^");
												if ("T".equals(sub[0])) {
													successBind = ("AVAILABLE".equals(sub[1]));
												} else if (token.length > 1) {
													msg = sub[1];
													successBind = false;
												}
											}

										}

										// The disclaimer is posted to the main looper so the
										// dialog fragment is shown on the UI thread whichever
										// thread delivers this callback.
										Handler mainHandler = new Handler(Looper.getMainLooper());
										if (successBind) {
											mainHandler.post(new Runnable() {
												@Override
												public void run() {
													showDisclaimer();
												}
											});
										} else {
											requestClient.getSession().subscribe(new ErrorEvent(msg));
										}

									} else {
										// On a non-success status the body is never read, so it is
										// closed here to release it.
										Util.closeQuietly(obj.body());
										requestClient.getSession().subscribe(new ErrorEvent("Enable Notification fail."));
									}
								}

								public void onFailure(Request failedRequest, IOException arg0) {
									String msg = SessionState.getInstance().loginMessage.getFvNotificationErrorMessage();
									pendingRequestIds.remove(req.name);
									requestClient.getSession().subscribe(new ErrorEvent(msg));

									progress.dismiss();

								}
							});
						}
					}

				} else {
					AlertDialogs.showErrorAlert(getActivity(), msg.getFvNotificationErrorMessage(), null, false);
				}
			}
		} else {
			notiConfigZone.setVisibility(View.GONE);
		}

		this.updateSettingTitle();

	}

	/**
	 * The listener is set before `show` so the dialog can call back into this fragment from its
	 * first interaction.
	 */
	public final void showDisclaimer() {
		DialogFragment fr = new NotiDisclaimerFragment();
		((NotiDisclaimerFragment) fr).listener = this;
		fr.show(mainActivity.getFragmentManager(), "NotiDisclaimerDialogFragment");
	}

	@OnClick({ R.id.noti_sound_alert_switch

	, R.id.noti_price_volume_alert_checkbox

	, R.id.noti_order_alert_checkbox

	, R.id.noti_market_sum_switch
			, R.id.noti_most_active_value_switch
			, R.id.noti_most_active_volume_switch
			, R.id.noti_investor_type_switch
			, R.id.noti_broker_announce_switch
	})
	public void changeSettingData() {
		// None of these controls has side effects of its own here; only the title and
		// `pendingChange` change until Save.
		this.updateSettingTitle();
	}

	@OnClick(R.id.noti_price_volume_alert_checkbox)
	public void priceVolumeAlertPopupCheckBox() {
		this.updatePriceVolumeAlertText();
	}

	@OnClick(R.id.noti_order_alert_checkbox)
	public void orderAlertPopupCheckBox() {
		this.updateOrderAlertText();
	}

	/**
	 * Turning the alert off also unchecks, disables and greys its popup option. Turning it on only
	 * re-enables the option and leaves it unchecked. The title is refreshed last because the popup
	 * change is part of the comparison.
	 */
	@OnClick(R.id.noti_price_volume_alert_switch)
	public void priceVolumeAlertOnOff() {
		if (!priceVolumeAlertSwitch.isChecked()) {
			priceVolumeAlertPopup.setChecked(false);
			priceVolumeAlertPopup.setEnabled(false);
			updatePriceVolumeAlertText();
		} else {
			priceVolumeAlertPopup.setEnabled(true);
		}
		updateSettingTitle();
	}

	@OnClick(R.id.noti_order_alert_switch)
	public void orderAlertOnOff() {
		if (!orderAlertSwitch.isChecked()) {
			orderAlertPopup.setChecked(false);
			orderAlertPopup.setEnabled(false);
			updateOrderAlertText();
		} else {
			orderAlertPopup.setEnabled(true);
		}
		updateSettingTitle();
	}

	@OnClick(R.id.order_alert_info)
	public void showOrderAlertAccount() {
		String title = mainActivity.getString(R.string.Information);
		// An account list left empty still produces the sentence, just with no account numbers in
		// it.
		String message = "For A/C no. " + buildOrderAccountText() + " only.";
		AlertDialogs.showAlert(mainActivity, title, message, null);
	}

	/**
	 * An equity account is listed if it is SEOS, or FIS with FIS push status on, or DGW with DGW
	 * push status on; every derivatives account is listed. Each entry gets ", " appended. Trimming
	 * removes the final space and the last comma is cut, so equity 111 plus derivatives 222 gives
	 * "111(E), 222(D)".
	 */
	private static String buildOrderAccountText() {
		StringBuffer buff = new StringBuffer();
		SessionState ss = SessionState.getInstance();
		AfterLoginMessage msg = ss.loginMessage;
		List<AccountEquityInfo> fis = ss.futures;
		List<AccountDerivativesInfo> derivatives = ss.derivatives;

		for (AccountEquityInfo info : fis) {
			boolean allowed = info.isSeos() || (info.isFis() && msg.getFvOrderPushStatusFIS()) || (info.isDgw() && msg.getFvOrderPushStatusDGW());
			if (allowed) {
				buff.append(info.accountNo + "(E), ");
			}

		}

		for (AccountDerivativesInfo dv : derivatives) {
			buff.append(dv.accountNo + "(D), ");
		}

		String text = buff.toString().trim();
		if (text.endsWith(",")) {
			text = text.substring(0, text.lastIndexOf(","));
		}

		return text;

	}

	@OnClick({ R.id.noti_price_volume_criteria_layout, R.id.noti_news_alert_layout })
	public void gotoCriteriaPage() {
		((MainActivity) getActivity()).navigateToTab(SessionState.getInstance().customizer.getMorePosition(), 8, false);

	}

	@OnClick(R.id.mo_setting_backtomore)
	public void backToNotiCenter() {
		((MainActivity) getActivity()).selectSubTab(SessionState.getInstance().customizer.getMorePosition(), 6);
	}
	
	/**
	 * A checked popup shows both labels in the default text colour; an unchecked one dims them to
	 * the label colour.
	 */
	private void updatePriceVolumeAlertText() {
		String color = "";
		if (priceVolumeAlertPopup.isChecked()) {
			color = PriceColor.defaultText.toString();
		}else{
			color = PriceColor.labelText.toString();
		}
		ColorUtil.setTextColor(priceVolumeAlertText1, color);
		ColorUtil.setTextColor(priceVolumeAlertText2, color);
	}

	private void updateOrderAlertText() {
		String color = "";
		if (orderAlertPopup.isChecked()) {
			color = PriceColor.defaultText.toString();
		} else {
			color = PriceColor.labelText.toString();
		}
		ColorUtil.setTextColor(orderAlertPopupText1, color);
		ColorUtil.setTextColor(orderAlertPopupText2, color);
	}

	/**
	 * `^` binds tighter than `||`, so each line ORs in one control-versus-stored mismatch. Once
	 * any pair differs, `||` skips the remaining comparisons.
	 */
	private boolean isDifferentFromSaved() {
		FvNotificationMobileSetting setting = SessionState.getInstance().loginMessage.getFvNotificationMobileSetting();
		boolean different = this.notiSwitch.isChecked() ^ setting.getIsNotification();
		different = different || this.soundAlertSwitch.isChecked() ^ setting.getIsSoundAlert();
		different = different || this.priceVolumeAlertSwitch.isChecked() ^ setting.getIsPriceVolumeShowInNotification();
		different = different || this.priceVolumeAlertPopup.isChecked() ^ setting.getIsPriceVolumeAlertPopup();
		different = different || this.orderAlertSwitch.isChecked() ^ setting.getIsOrderShowInNotification();
		different = different || this.orderAlertPopup.isChecked() ^ setting.getIsOrderAlertPopup();
		different = different || this.marketSummSwitch.isChecked() ^ setting.getIsMarketSummaryAlert();
		different = different || this.mostActiveValueSwitch.isChecked() ^ setting.getIsMostActiveValueAlert();
		different = different || this.mostActiveVolumeSwitch.isChecked() ^ setting.getIsMostActiveVolumeAlert();
		different = different || this.investorTypeSwitch.isChecked() ^ setting.getIsInvestorTypeAlert();
		different = different || this.announcementSwitch.isChecked() ^ setting.getIsBrokerAnnouncement();
		return different;
	}

	/**
	 * This sends a fresh object built from the current controls. The stored copy in SessionState
	 * is left untouched unless obj.isSuccessful() is true in the reply.
	 */
	public final void saveSetting(final int tabIndex, final int subTabIndex) {
		// A fresh object is filled and sent, so a failed request leaves the stored copy holding
		// the last saved values.
		FvNotificationMobileSetting setting = new FvNotificationMobileSetting();
		setting.setIsNotification(notiSwitch.isChecked());
		setting.setIsSoundAlert(soundAlertSwitch.isChecked());
		setting.setIsPriceVolumeShowInNotification(priceVolumeAlertSwitch.isChecked());
		setting.setIsPriceVolumeAlertPopup(priceVolumeAlertPopup.isChecked());
		setting.setIsOrderShowInNotification(orderAlertSwitch.isChecked());
		setting.setIsOrderAlertPopup(orderAlertPopup.isChecked());
		setting.setIsMarketSummaryAlert(marketSummSwitch.isChecked());
		setting.setIsMostActiveValueAlert(mostActiveValueSwitch.isChecked());
		setting.setIsMostActiveVolumeAlert(mostActiveVolumeSwitch.isChecked());
		setting.setIsInvestorTypeAlert(investorTypeSwitch.isChecked());
		setting.setIsBrokerAnnouncement(announcementSwitch.isChecked());

		// As in the enable flow, the dialog is shown only when the request is sent.
		SessionState ss = SessionState.getInstance();
		if (ss != null) {
			if (ss.connection != null) {
				final ProgressDialog progress = ProgressDialog.show(getActivity(), "", "Save notification setting. Please wait...", true);
				final PropertyBag req = StreamingRequests.notificationSettingRequest(setting);
				// The request name is recorded before `send` so that either callback can remove
				// it.
				pendingRequestIds.add(req.name);
				requestClient.getSession().send(req, new Callback() {
					public void onResponse(Response obj) throws IOException {
						pendingRequestIds.remove(req.name);
						if (obj.isSuccessful()) {
							// The stored copy is filled from the controls as they are when the
							// reply arrives, not from the object that was sent.
							FvNotificationMobileSetting setting = SessionState.getInstance().loginMessage.getFvNotificationMobileSetting();
							setting.setIsNotification(notiSwitch.isChecked());
							setting.setIsSoundAlert(soundAlertSwitch.isChecked());
							setting.setIsPriceVolumeShowInNotification(priceVolumeAlertSwitch.isChecked());
							setting.setIsPriceVolumeAlertPopup(priceVolumeAlertPopup.isChecked());
							setting.setIsOrderShowInNotification(orderAlertSwitch.isChecked());
							setting.setIsOrderAlertPopup(orderAlertPopup.isChecked());
							setting.setIsMarketSummaryAlert(marketSummSwitch.isChecked());
							setting.setIsMostActiveValueAlert(mostActiveValueSwitch.isChecked());
							setting.setIsMostActiveVolumeAlert(mostActiveVolumeSwitch.isChecked());
							setting.setIsInvestorTypeAlert(investorTypeSwitch.isChecked());
							setting.setIsBrokerAnnouncement(announcementSwitch.isChecked());
							// Reads the body fully so the response is consumed even though its
							// content is not used.
							obj.body().bytes();
							Handler mainHandler = new Handler(Looper.getMainLooper());
							mainHandler.post(new Runnable() {
								@Override
								public void run() {
									updateSettingTitle();
									// The title is refreshed before navigating so `pendingChange`
									// is already false, since the stored copy now matches the
									// controls.
									navigateToTab(tabIndex, subTabIndex);
								}
							});

						} else {
							Util.closeQuietly(obj.body());
							requestClient.getSession().subscribe(new ErrorEvent("Update Notification Setting fail."));
						}
						// The progress dialog is dismissed after either branch, success or error
						// status.
						progress.dismiss();
					}

					public void onFailure(Request failedRequest, IOException arg0) {
						pendingRequestIds.remove(req.name);
						requestClient.getSession().subscribe(new ErrorEvent("Update Notification Setting fail."));
						Handler mainHandler = new Handler(Looper.getMainLooper());
						// After a failed send the screen stays where it is and only the title is
						// refreshed; `pendingChange` stays true.
						mainHandler.post(new Runnable() {
							@Override
							public void run() {
								updateSettingTitle();
							}
						});
						progress.dismiss();
					}
				});
			}
		}
	}

	public final void updateSettingTitle() {
		// Also feeds `isOverlayActive`, so any caller that sets controls programmatically must
		// call this afterwards to keep the flag right.
		this.pendingChange = isDifferentFromSaved();
		if (this.pendingChange) {
			this.settingTitle.setText(getString(R.string.noti_settings_change));
		} else {
			this.settingTitle.setText(getString(R.string.noti_settings));

		}
	}

	public final void navigateToTab(int tabIndex, int subTabIndex) {
		// Only the More tab's sub-tab 6 is reached with the flag false; every other destination
		// passes true.
		if ((SessionState.getInstance().customizer.getMorePosition() == tabIndex) && subTabIndex == 6) {
			((MainActivity) getActivity()).navigateToTab(tabIndex, subTabIndex, false);
		} else {
			((MainActivity) getActivity()).navigateToTab(tabIndex, subTabIndex, true);
		}
	}

	@Override
	public final void onShow() {
		// Forces the master switch off and hides the config zone, then recomputes the title
		// against the stored copy.
		this.notiConfigZone.setVisibility(View.GONE);
		this.notiSwitch.setChecked(Boolean.FALSE);
		this.updateSettingTitle();
	}

	@Override
	public final void onHide() {

		// The mirror of `onShow`: the master switch is forced on and the config zone shown before
		// the title is recomputed.
		this.notiConfigZone.setVisibility(View.VISIBLE);
		this.notiSwitch.setChecked(Boolean.TRUE);
		this.updateSettingTitle();
	}

	@Override
	public final void doResumeFragment() {
		super.doResumeFragment();
	}

	@Override
	public final String getScreenName() {
		return PageName.Android_More_NotiSetting.toString();
	}

	@Override
	public final boolean isOverlayActive() {
		// True while edits are unsaved.
		return this.pendingChange;
	}

	@Override
	public final void onScrollOffsetChanged(int tabIndex, int subTabIndex) {
		// The parameters are copied to final locals so the anonymous button listeners can capture
		// them.
		final int fTab = tabIndex;
		final int fSubTab = subTabIndex;
		AlertDialog.Builder builder = new AlertDialog.Builder(this.getActivity());
		builder.setTitle(this.getResources().getString(R.string.alert_confirm_title));
		builder.setMessage(this.getResources().getString(R.string.noti_alert_save_change));

		// Yes saves, and navigation to the requested tab happens only once the save reply
		// succeeds.
		builder.setPositiveButton(this.getResources().getString(R.string.alert_yes), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				saveSetting(fTab, fSubTab);
			}
		});
		// No discards the edits by reloading the stored copy, clears the changed title, then
		// navigates straight away.
		builder.setNegativeButton(this.getResources().getString(R.string.alert_no), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
				loadSettings();
				updateSettingTitle();
				navigateToTab(fTab, fSubTab);
			}
		});

		// Cancel only closes the dialog, leaving the edits and the current screen as they were.
		builder.setNeutralButton(this.getResources().getString(R.string.alert_cancel), new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.cancel();
			}
		});

		AlertDialog dialog = builder.create();
		dialog.show();
	}
}
