/*
 * Connects the notification settings screen to its inflated layout. `inject` looks up each view by
 * resource ID, stores it in the matching field of the target fragment and, for interactive views,
 * attaches a click listener that calls one or two fragment methods. `reset` later nulls the same
 * fields. `inject` has to run before any fragment code reads these fields; the fragment calls it
 * from `onCreateView` right after inflating the layout. From that point every control click
 * reaches the fragment through one of these listeners.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

/**
 * Injector typed on the fragment so the target's package-visible fields and handler methods can be
 * assigned and called directly, without reflection.
 */
public class NotiSettingFragment$$ViewInjector<T extends com.brabetix.streaming.more.notification.NotiSettingFragment> implements ButterKnife.Injector<T> {
  @Override public void inject(ButterKnife.Finder finder, final T target, Object source) {
    // A single local is reused for every lookup: each view is held only long enough to cast it
    // into its field and hang a listener on it, then it is overwritten by the next ID.
    View view;
    // A missing ID makes `findRequiredView` fail instead of returning null, and the quoted text
    // names the member in that error. A layout without one of these IDs therefore breaks injection
    // outright rather than leaving a null field.
    view = finder.findRequiredView(source, R.id.noti_setting_title, "field 'settingTitle'");
    target.settingTitle = finder.castView(view, R.id.noti_setting_title, "field 'settingTitle'");
    // The description names both a field and a method because the same view is stored and then
    // given a click listener. The listener is attached to `view`, which at this point is the
    // button just cast.
    view = finder.findRequiredView(source, R.id.noti_setting_save, "field 'saveSettingButton' and method 'clickSaveNotificationSetting'");
    target.saveSettingButton = finder.castView(view, R.id.noti_setting_save, "field 'saveSettingButton'");
    // ButterKnife's debouncing listener drops further clicks until its posted re-enable has run,
    // so a fast double tap on Save reaches `clickSaveNotificationSetting` only once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickSaveNotificationSetting();
        }
      });
    // A `ToggleButton` flips its checked state before click listeners run. `switchOnOffNoti`
    // therefore reads the state the user has just chosen, not the previous one.
    view = finder.findRequiredView(source, R.id.noti_switch, "field 'notiSwitch' and method 'switchOnOffNoti'");
    target.notiSwitch = finder.castView(view, R.id.noti_switch, "field 'notiSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.switchOnOffNoti();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_sound_alert_switch, "field 'soundAlertSwitch' and method 'changeSettingData'");
    target.soundAlertSwitch = finder.castView(view, R.id.noti_sound_alert_switch, "field 'soundAlertSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSettingData();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_price_volume_alert_switch, "field 'priceVolumeAlertSwitch' and method 'priceVolumeAlertOnOff'");
    target.priceVolumeAlertSwitch = finder.castView(view, R.id.noti_price_volume_alert_switch, "field 'priceVolumeAlertSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.priceVolumeAlertOnOff();
        }
      });
    // This checkbox drives two handlers in sequence: the title refresh, then the label
    // recolouring. Each reads only widget states, so swapping them would not change the result.
    view = finder.findRequiredView(source, R.id.noti_price_volume_alert_checkbox, "field 'priceVolumeAlertPopup', method 'changeSettingData', and method 'priceVolumeAlertPopupCheckBox'");
    target.priceVolumeAlertPopup = finder.castView(view, R.id.noti_price_volume_alert_checkbox, "field 'priceVolumeAlertPopup'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSettingData();
          target.priceVolumeAlertPopupCheckBox();
        }
      });
    // The two description labels get a field but no listener; the fragment only recolours them
    // when the popup checkbox changes.
    view = finder.findRequiredView(source, R.id.noti_price_volume_alert_txt1, "field 'priceVolumeAlertText1'");
    target.priceVolumeAlertText1 = finder.castView(view, R.id.noti_price_volume_alert_txt1, "field 'priceVolumeAlertText1'");
    view = finder.findRequiredView(source, R.id.noti_price_volume_alert_txt2, "field 'priceVolumeAlertText2'");
    target.priceVolumeAlertText2 = finder.castView(view, R.id.noti_price_volume_alert_txt2, "field 'priceVolumeAlertText2'");
    view = finder.findRequiredView(source, R.id.noti_order_alert_switch, "field 'orderAlertSwitch' and method 'orderAlertOnOff'");
    target.orderAlertSwitch = finder.castView(view, R.id.noti_order_alert_switch, "field 'orderAlertSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.orderAlertOnOff();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_order_alert_checkbox, "field 'orderAlertPopup', method 'changeSettingData', and method 'orderAlertPopupCheckBox'");
    target.orderAlertPopup = finder.castView(view, R.id.noti_order_alert_checkbox, "field 'orderAlertPopup'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSettingData();
          target.orderAlertPopupCheckBox();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_order_alert_txt1, "field 'orderAlertPopupText1'");
    target.orderAlertPopupText1 = finder.castView(view, R.id.noti_order_alert_txt1, "field 'orderAlertPopupText1'");
    view = finder.findRequiredView(source, R.id.noti_order_alert_txt2, "field 'orderAlertPopupText2'");
    target.orderAlertPopupText2 = finder.castView(view, R.id.noti_order_alert_txt2, "field 'orderAlertPopupText2'");
    // This switch, and the ones through the announcement switch, all route to `changeSettingData`.
    // That handler only refreshes the title, so their values leave the device only when Save is
    // pressed.
    view = finder.findRequiredView(source, R.id.noti_market_sum_switch, "field 'marketSummSwitch' and method 'changeSettingData'");
    target.marketSummSwitch = finder.castView(view, R.id.noti_market_sum_switch, "field 'marketSummSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSettingData();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_most_active_value_switch, "field 'mostActiveValueSwitch' and method 'changeSettingData'");
    target.mostActiveValueSwitch = finder.castView(view, R.id.noti_most_active_value_switch, "field 'mostActiveValueSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSettingData();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_most_active_volume_switch, "field 'mostActiveVolumeSwitch' and method 'changeSettingData'");
    target.mostActiveVolumeSwitch = finder.castView(view, R.id.noti_most_active_volume_switch, "field 'mostActiveVolumeSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSettingData();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_investor_type_switch, "field 'investorTypeSwitch' and method 'changeSettingData'");
    target.investorTypeSwitch = finder.castView(view, R.id.noti_investor_type_switch, "field 'investorTypeSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSettingData();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_broker_announce_switch, "field 'announcementSwitch' and method 'changeSettingData'");
    target.announcementSwitch = finder.castView(view, R.id.noti_broker_announce_switch, "field 'announcementSwitch'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.changeSettingData();
        }
      });
    // Container with no listener; the fragment shows or hides it to follow the master notification
    // switch.
    view = finder.findRequiredView(source, R.id.noti_config_zone, "field 'notiConfigZone'");
    target.notiConfigZone = finder.castView(view, R.id.noti_config_zone, "field 'notiConfigZone'");
    // This layout and the news layout below share `gotoCriteriaPage`, so tapping either opens the
    // same page.
    view = finder.findRequiredView(source, R.id.noti_price_volume_criteria_layout, "field 'priceCriteria' and method 'gotoCriteriaPage'");
    target.priceCriteria = finder.castView(view, R.id.noti_price_volume_criteria_layout, "field 'priceCriteria'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoCriteriaPage();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_news_alert_layout, "field 'newsCriteria' and method 'gotoCriteriaPage'");
    target.newsCriteria = finder.castView(view, R.id.noti_news_alert_layout, "field 'newsCriteria'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.gotoCriteriaPage();
        }
      });
    // The back arrow is both kept in a field and wired to `backToNotiCenter`.
    view = finder.findRequiredView(source, R.id.mo_setting_backtomore, "field 'backToMore' and method 'backToNotiCenter'");
    target.backToMore = finder.castView(view, R.id.mo_setting_backtomore, "field 'backToMore'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.backToNotiCenter();
        }
      });
    // This view is bound only for its listener and has no field, which is why `reset` has nothing
    // to clear for it.
    view = finder.findRequiredView(source, R.id.order_alert_info, "method 'showOrderAlertAccount'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.showOrderAlertAccount();
        }
      });
  }

  /**
   * Nulls each field that `inject` assigned so the fragment stops holding its views. The click
   * listeners are not removed from the views.
   */
  @Override public void reset(T target) {
    target.settingTitle = null;
    target.saveSettingButton = null;
    target.notiSwitch = null;
    target.soundAlertSwitch = null;
    target.priceVolumeAlertSwitch = null;
    target.priceVolumeAlertPopup = null;
    target.priceVolumeAlertText1 = null;
    target.priceVolumeAlertText2 = null;
    target.orderAlertSwitch = null;
    target.orderAlertPopup = null;
    target.orderAlertPopupText1 = null;
    target.orderAlertPopupText2 = null;
    target.marketSummSwitch = null;
    target.mostActiveValueSwitch = null;
    target.mostActiveVolumeSwitch = null;
    target.investorTypeSwitch = null;
    target.announcementSwitch = null;
    target.notiConfigZone = null;
    target.priceCriteria = null;
    target.newsCriteria = null;
    target.backToMore = null;
  }
}
