/*
 * Binds each view of a NotiPriceCriteriaItem's inflated layout to the matching field of the target
 * and wires its click handlers through the ButterKnife Finder. inject looks up each id in source,
 * casts the view to the field's type and stores it. It then routes taps on the enable box, the
 * more/less text, the delete image and both edit images to the target's methods. reset later nulls
 * every field that inject filled, so the item no longer holds the views once it is unbound.
 */
package com.brabetix.streaming.more.notification;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;
import butterknife.internal.DebouncingOnClickListener;

import com.brabetix.streaming.ks.R;

public class NotiPriceCriteriaItem$$ViewInjector<T extends NotiPriceCriteriaItem> implements Injector<T> {
  /**
   * findRequiredView fails with an error that quotes the description string when an id is missing
   * from source, so the inflated layout must contain all fourteen ids looked up here.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup; each setOnClickListener call is placed right after its
    // lookup, so it attaches to the view that was just cast and stored.
    View view;
    view = finder.findRequiredView(source, R.id.noti_price_show, "field 'showLayout'");
    target.showLayout = finder.castView(view, R.id.noti_price_show, "field 'showLayout'");
    view = finder.findRequiredView(source, R.id.noti_price_edit, "field 'editLayout'");
    target.editLayout = finder.castView(view, R.id.noti_price_edit, "field 'editLayout'");
    view = finder.findRequiredView(source, R.id.noti_price_enable, "field 'criteriaEnable' and method 'changeSettingData'");
    target.criteriaEnable = finder.castView(view, R.id.noti_price_enable, "field 'criteriaEnable'");
    // DebouncingOnClickListener drops further clicks until the main thread re-enables it, so a
    // quick double tap on the checkbox reaches changeSettingData only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          // changeSettingData only asks the owning fragment to refresh its title; the checkbox
          // state itself is read later by getPriceVolConditionList.
          target.changeSettingData();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_price_symbol_txt, "field 'symbolTxt'");
    target.symbolTxt = finder.castView(view, R.id.noti_price_symbol_txt, "field 'symbolTxt'");
    view = finder.findRequiredView(source, R.id.noti_price_cri_txt, "field 'priceCriteriaTxt'");
    target.priceCriteriaTxt = finder.castView(view, R.id.noti_price_cri_txt, "field 'priceCriteriaTxt'");
    view = finder.findRequiredView(source, R.id.noti_price_value_txt, "field 'priceValueTxt'");
    target.priceValueTxt = finder.castView(view, R.id.noti_price_value_txt, "field 'priceValueTxt'");
    view = finder.findRequiredView(source, R.id.noti_price_cri_spinner, "field 'priceCriteriaSpinner'");
    target.priceCriteriaSpinner = finder.castView(view, R.id.noti_price_cri_spinner, "field 'priceCriteriaSpinner'");
    view = finder.findRequiredView(source, R.id.noti_price_symbol_edt, "field 'symbolEdt'");
    target.symbolEdt = finder.castView(view, R.id.noti_price_symbol_edt, "field 'symbolEdt'");
    view = finder.findRequiredView(source, R.id.noti_price_type_txt, "field 'priceType'");
    target.priceType = finder.castView(view, R.id.noti_price_type_txt, "field 'priceType'");
    // The more/less text is clickable only in price mode, because updatePriceTypeMode turns
    // clicking off for volume, so this listener fires only while the spinner is at position 0.
    view = finder.findRequiredView(source, R.id.noti_price_less_more, "field 'moreOrLess' and method 'clickPriceLessMore'");
    target.moreOrLess = finder.castView(view, R.id.noti_price_less_more, "field 'moreOrLess'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickPriceLessMore();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_price_value, "field 'priceValue'");
    target.priceValue = finder.castView(view, R.id.noti_price_value, "field 'priceValue'");
    // The delete handler decides itself whether to ask for confirmation, based on whether a symbol
    // is set.
    view = finder.findRequiredView(source, R.id.noti_price_delete_img, "field 'deleteCriteriaImg' and method 'clickDeleteCriteria'");
    target.deleteCriteriaImg = finder.castView(view, R.id.noti_price_delete_img, "field 'deleteCriteriaImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickDeleteCriteria();
        }
      });
    // This image and the next both call clickEditCriteria, which toggles between the summary and
    // edit layouts, so either one switches the row back and forth.
    view = finder.findRequiredView(source, R.id.noti_open_text_section_img, "field 'textCriteriaImg' and method 'clickEditCriteria'");
    target.textCriteriaImg = finder.castView(view, R.id.noti_open_text_section_img, "field 'textCriteriaImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickEditCriteria();
        }
      });
    view = finder.findRequiredView(source, R.id.noti_open_edit_section_img, "field 'editCriteriaImg' and method 'clickEditCriteria'");
    target.editCriteriaImg = finder.castView(view, R.id.noti_open_edit_section_img, "field 'editCriteriaImg'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.clickEditCriteria();
        }
      });
  }

  /**
   * Only the fields are cleared; the click listeners set in inject stay attached to the views
   * themselves.
   */
  @Override public void reset(T target) {
    target.showLayout = null;
    target.editLayout = null;
    target.criteriaEnable = null;
    target.symbolTxt = null;
    target.priceCriteriaTxt = null;
    target.priceValueTxt = null;
    target.priceCriteriaSpinner = null;
    target.symbolEdt = null;
    target.priceType = null;
    target.moreOrLess = null;
    target.priceValue = null;
    target.deleteCriteriaImg = null;
    target.textCriteriaImg = null;
    target.editCriteriaImg = null;
  }
}
