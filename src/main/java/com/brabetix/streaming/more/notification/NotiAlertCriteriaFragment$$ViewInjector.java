/*
 * Binds the criteria fragment's view fields to views looked up by id in an inflated layout and
 * attaches click handlers for adding a price row, adding a news row and saving. inject fills the
 * fields and listeners, and reset clears the same eight fields afterwards so the fragment no
 * longer holds the views. The save button gets only a click handler and no field. Each handler is
 * a ButterKnife DebouncingOnClickListener, which ignores repeat taps that arrive too close
 * together.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class NotiAlertCriteriaFragment$$ViewInjector<T extends NotiAlertCriteriaFragment> implements ButterKnife.Injector<T> {
  /**
   * findRequiredView fails with an exception naming the quoted field or method when an id is
   * absent from source, so every id here must exist in the layout. castView then assigns the view
   * to the declared field type.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.noti_scrollview, "field 'notiScrollView'");
    target.notiScrollView = finder.castView(view, R.id.noti_scrollview, "field 'notiScrollView'");
    view = finder.findRequiredView(source, R.id.noti_criteria_setting_title, "field 'settingTitle'");
    target.settingTitle = finder.castView(view, R.id.noti_criteria_setting_title, "field 'settingTitle'");
    view = finder.findRequiredView(source, R.id.noti_add_price_criteria, "field 'addPriceCriteria' and method 'clickAddPriceCriteria'");
    target.addPriceCriteria = finder.castView(view, R.id.noti_add_price_criteria, "field 'addPriceCriteria'");
    // The same view is both stored in addPriceCriteria and given the click handler, so one lookup
    // serves both bindings.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAddPriceCriteria();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_add_news_criteria, "field 'addNewsCriteria' and method 'clickAddNewsCriteria'");
    target.addNewsCriteria = finder.castView(view, R.id.noti_add_news_criteria, "field 'addNewsCriteria'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickAddNewsCriteria();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_price_criteria_list, "field 'priceCriteriaList'");
    target.priceCriteriaList = finder.castView(view, R.id.noti_price_criteria_list, "field 'priceCriteriaList'");
    view = finder.findRequiredView(source, R.id.noti_news_criteria_list, "field 'newsCriteriaList'");
    target.newsCriteriaList = finder.castView(view, R.id.noti_news_criteria_list, "field 'newsCriteriaList'");
    view = finder.findRequiredView(source, R.id.mo_setting_backtomore, "field 'backToMore'");
    target.backToMore = finder.castView(view, R.id.mo_setting_backtomore, "field 'backToMore'");
    view = finder.findRequiredView(source, R.id.noti_buttom_space, "field 'buttomSpace'");
    target.buttomSpace = finder.castView(view, R.id.noti_buttom_space, "field 'buttomSpace'");
    // The save button is looked up only to receive its listener, which is why reset below has
    // nothing to clear for it.
    view = finder.findRequiredView(source, R.id.noti_setting_save, "method 'clickSaveAlertCriteria'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(View p0) {
          target.clickSaveAlertCriteria();
        }
      });
  }

  /**
   * Only nulls the field references; listeners already attached to the views are left as they are.
   */
  @Override public void reset(T target) {
    target.notiScrollView = null;
    target.settingTitle = null;
    target.addPriceCriteria = null;
    target.addNewsCriteria = null;
    target.priceCriteriaList = null;
    target.newsCriteriaList = null;
    target.backToMore = null;
    target.buttomSpace = null;
  }
}
