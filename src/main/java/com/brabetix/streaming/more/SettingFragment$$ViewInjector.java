/*
 * Binds and releases the view fields of SettingFragment. inject looks up each required view under
 * source by resource id and stores it, cast to the field's type, in the matching field of target;
 * reset sets the same fields back to null. The quoted field description is what the finder reports
 * when a view is missing or has the wrong type. The listeners in this package read these fields,
 * so inject has to run before they are attached, as it does at the start of
 * SettingFragment.onCreateView.
 */
package com.brabetix.streaming.more;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class SettingFragment$$ViewInjector<T extends SettingFragment> implements ButterKnife.Injector<T> {
  /**
   * Each pair of lines handles one field, and each lookup is independent of the others.
   * findRequiredView fails with an error naming the quoted field when the id is absent, so every
   * id here must exist in the inflated layout.
   */
  @Override public void inject(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.setting_fm_title, "field 'settingTitle'");
    target.settingTitle = finder.castView(view, R.id.setting_fm_title, "field 'settingTitle'");
    view = finder.findRequiredView(source, R.id.mo_setting_save, "field 'saveSettingButton'");
    target.saveSettingButton = finder.castView(view, R.id.mo_setting_save, "field 'saveSettingButton'");
    // NVDR toggle; NvdrClickListener and NvdrCancelListener reach it through the fragment.
    view = finder.findRequiredView(source, R.id.nvdr_switch, "field 'nvdrSwitch'");
    target.nvdrSwitch = finder.castView(view, R.id.nvdr_switch, "field 'nvdrSwitch'");
    // The position RadioGroup and its three toggles. onPositionClick casts a toggle's parent to
    // RadioGroup, and PositionGroupCheckedListener casts each child to ToggleButton.
    view = finder.findRequiredView(source, R.id.set_position_toggleGroup, "field 'positionRadioGroup'");
    target.positionRadioGroup = finder.castView(view, R.id.set_position_toggleGroup, "field 'positionRadioGroup'");
    view = finder.findRequiredView(source, R.id.position_auto, "field 'positionAuto'");
    target.positionAuto = finder.castView(view, R.id.position_auto, "field 'positionAuto'");
    view = finder.findRequiredView(source, R.id.position_open, "field 'positionOpen'");
    target.positionOpen = finder.castView(view, R.id.position_open, "field 'positionOpen'");
    view = finder.findRequiredView(source, R.id.position_close, "field 'positionClose'");
    target.positionClose = finder.castView(view, R.id.position_close, "field 'positionClose'");
    view = finder.findRequiredView(source, R.id.savePIN_switch, "field 'savePINSwitch'");
    target.savePINSwitch = finder.castView(view, R.id.savePIN_switch, "field 'savePINSwitch'");
    view = finder.findRequiredView(source, R.id.confirm_pop_up_switch, "field 'confirmPopUpSwitch'");
    target.confirmPopUpSwitch = finder.castView(view, R.id.confirm_pop_up_switch, "field 'confirmPopUpSwitch'");
    view = finder.findRequiredView(source, R.id.auto_fill_price_switch, "field 'autoFillPriceSwitch'");
    target.autoFillPriceSwitch = finder.castView(view, R.id.auto_fill_price_switch, "field 'autoFillPriceSwitch'");
    // Chart style group, its three toggles and the preview image that onChartStyleClick and
    // bindSettings swap.
    view = finder.findRequiredView(source, R.id.chart_toggleGroup, "field 'chartRadioGroup'");
    target.chartRadioGroup = finder.castView(view, R.id.chart_toggleGroup, "field 'chartRadioGroup'");
    view = finder.findRequiredView(source, R.id.chart_style1, "field 'chartStyleButton1'");
    target.chartStyleButton1 = finder.castView(view, R.id.chart_style1, "field 'chartStyleButton1'");
    view = finder.findRequiredView(source, R.id.chart_style2, "field 'chartStyleButton2'");
    target.chartStyleButton2 = finder.castView(view, R.id.chart_style2, "field 'chartStyleButton2'");
    view = finder.findRequiredView(source, R.id.chart_style3, "field 'chartStyleButton3'");
    target.chartStyleButton3 = finder.castView(view, R.id.chart_style3, "field 'chartStyleButton3'");
    view = finder.findRequiredView(source, R.id.chart_style_img, "field 'chartStyleImage'");
    target.chartStyleImage = finder.castView(view, R.id.chart_style_img, "field 'chartStyleImage'");
    // Always-on switch, which AlwaysOnCancelListener unchecks when the confirmation is refused.
    view = finder.findRequiredView(source, R.id.switch_always_on_mode, "field 'alwaysOnModeSwitch'");
    target.alwaysOnModeSwitch = finder.castView(view, R.id.switch_always_on_mode, "field 'alwaysOnModeSwitch'");
    // Row layouts that receive the password, PIN and user manual click listeners.
    view = finder.findRequiredView(source, R.id.change_password_layout, "field 'changePasswordLayout'");
    target.changePasswordLayout = finder.castView(view, R.id.change_password_layout, "field 'changePasswordLayout'");
    view = finder.findRequiredView(source, R.id.changePIN_layout, "field 'changePINLayout'");
    target.changePINLayout = finder.castView(view, R.id.changePIN_layout, "field 'changePINLayout'");
    view = finder.findRequiredView(source, R.id.user_manual_layout, "field 'userManualLayout'");
    target.userManualLayout = finder.castView(view, R.id.user_manual_layout, "field 'userManualLayout'");
    view = finder.findRequiredView(source, R.id.restore_default_setting, "field 'restoreDefaultSettingView'");
    target.restoreDefaultSettingView = finder.castView(view, R.id.restore_default_setting, "field 'restoreDefaultSettingView'");
    // Account spinner and the switch that shows or hides it.
    view = finder.findRequiredView(source, R.id.mo_account_list_spinner, "field 'spinner'");
    target.spinner = finder.castView(view, R.id.mo_account_list_spinner, "field 'spinner'");
    view = finder.findRequiredView(source, R.id.default_account_switch, "field 'defaultAccountSwitch'");
    target.defaultAccountSwitch = finder.castView(view, R.id.default_account_switch, "field 'defaultAccountSwitch'");
    // Arrows and labels that bindSettings hides or greys out when the login message does not allow
    // password or PIN change.
    view = finder.findRequiredView(source, R.id.mo_change_PIN_arrow, "field 'changePINArrow'");
    target.changePINArrow = finder.castView(view, R.id.mo_change_PIN_arrow, "field 'changePINArrow'");
    view = finder.findRequiredView(source, R.id.mo_change_password_arrow, "field 'changePasswordArrow'");
    target.changePasswordArrow = finder.castView(view, R.id.mo_change_password_arrow, "field 'changePasswordArrow'");
    view = finder.findRequiredView(source, R.id.mo_change_PIN, "field 'changePINtv'");
    target.changePINtv = finder.castView(view, R.id.mo_change_PIN, "field 'changePINtv'");
    view = finder.findRequiredView(source, R.id.mo_change_password, "field 'changePasswordtv'");
    target.changePasswordtv = finder.castView(view, R.id.mo_change_password, "field 'changePasswordtv'");
    // Version label filled at the end of onCreateView.
    view = finder.findRequiredView(source, R.id.version, "field 'versiontv'");
    target.versiontv = finder.castView(view, R.id.version, "field 'versiontv'");
  }

  /**
   * Nulls the same fields that inject sets, dropping the fragment's references to the view tree.
   * Any access through them returns null until inject runs again.
   */
  @Override public void reset(T target) {
    target.settingTitle = null;
    target.saveSettingButton = null;
    target.nvdrSwitch = null;
    target.positionRadioGroup = null;
    target.positionAuto = null;
    target.positionOpen = null;
    target.positionClose = null;
    target.savePINSwitch = null;
    target.confirmPopUpSwitch = null;
    target.autoFillPriceSwitch = null;
    target.chartRadioGroup = null;
    target.chartStyleButton1 = null;
    target.chartStyleButton2 = null;
    target.chartStyleButton3 = null;
    target.chartStyleImage = null;
    target.alwaysOnModeSwitch = null;
    target.changePasswordLayout = null;
    target.changePINLayout = null;
    target.userManualLayout = null;
    target.restoreDefaultSettingView = null;
    target.spinner = null;
    target.defaultAccountSwitch = null;
    target.changePINArrow = null;
    target.changePasswordArrow = null;
    target.changePINtv = null;
    target.changePasswordtv = null;
    target.versiontv = null;
  }
}
