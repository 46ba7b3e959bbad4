/*
 * Generated ButterKnife injector for SumFutureExpandView. When ButterKnife.inject runs on that
 * view, it reaches inject here, which finds each of the sixteen annotated child views by id inside
 * the source and casts it into the matching field of the target. reset sets the same sixteen
 * fields back to null. Both methods have to cover the same fields as the view's @InjectView
 * declarations.
 */
package com.brabetix.streaming.realtime.view;

import android.view.View;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class SumFutureExpandView$$ViewInjector<T extends com.brabetix.streaming.realtime.view.SumFutureExpandView> implements ButterKnife.Injector<T> {
  /**
   * Each pair of calls first requires the view, then casts it to the field's declared type.
   * findRequiredView fails with the quoted field description when the id is absent from the
   * inflated layout. So a layout that lacks one of these ids, or holds a widget of another type
   * under it, stops injection at that field.
   */
  @Override public void inject(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.txtSymbol, "field 'mTxtSymbol'");
    target.mTxtSymbol = finder.castView(view, R.id.txtSymbol, "field 'mTxtSymbol'");
    view = finder.findRequiredView(source, R.id.txtIndex, "field 'mTxtIndex'");
    target.mTxtIndex = finder.castView(view, R.id.txtIndex, "field 'mTxtIndex'");
    view = finder.findRequiredView(source, R.id.txtChg, "field 'mTxtChg'");
    target.mTxtChg = finder.castView(view, R.id.txtChg, "field 'mTxtChg'");
    view = finder.findRequiredView(source, R.id.txtUnderlying, "field 'mTxtUnderlying'");
    target.mTxtUnderlying = finder.castView(view, R.id.txtUnderlying, "field 'mTxtUnderlying'");
    view = finder.findRequiredView(source, R.id.txtUIndex, "field 'mTxtUIndex'");
    target.mTxtUIndex = finder.castView(view, R.id.txtUIndex, "field 'mTxtUIndex'");
    view = finder.findRequiredView(source, R.id.txtUChg, "field 'mTxtUChg'");
    target.mTxtUChg = finder.castView(view, R.id.txtUChg, "field 'mTxtUChg'");
    view = finder.findRequiredView(source, R.id.linearLayout, "field 'mLinearLayout'");
    target.mLinearLayout = finder.castView(view, R.id.linearLayout, "field 'mLinearLayout'");
    view = finder.findRequiredView(source, R.id.txtVol, "field 'mTxtVol'");
    target.mTxtVol = finder.castView(view, R.id.txtVol, "field 'mTxtVol'");
    view = finder.findRequiredView(source, R.id.txtLastTradeDate, "field 'mTxtLastTradeDate'");
    target.mTxtLastTradeDate = finder.castView(view, R.id.txtLastTradeDate, "field 'mTxtLastTradeDate'");
    view = finder.findRequiredView(source, R.id.txtOI, "field 'mTxtOI'");
    target.mTxtOI = finder.castView(view, R.id.txtOI, "field 'mTxtOI'");
    view = finder.findRequiredView(source, R.id.button_panel, "field 'mButtonPanel'");
    target.mButtonPanel = finder.castView(view, R.id.button_panel, "field 'mButtonPanel'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.info_txt, "field 'mInfoTxt'");
    target.mInfoTxt = finder.castView(view, R.id.info_txt, "field 'mInfoTxt'");
    view = finder.findRequiredView(source, R.id.searchBtn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.searchBtn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.dynamic_chart, "field 'dynamicLineChart'");
    target.dynamicLineChart = finder.castView(view, R.id.dynamic_chart, "field 'dynamicLineChart'");
  }

  /**
   * Clears every reference that inject took, so the target no longer holds the inflated child
   * views. A later inject must run before the fields are used again, otherwise any use of them
   * throws NullPointerException.
   */
  @Override public void reset(T target) {
    target.mTxtSymbol = null;
    target.mTxtIndex = null;
    target.mTxtChg = null;
    target.mTxtUnderlying = null;
    target.mTxtUIndex = null;
    target.mTxtUChg = null;
    target.mLinearLayout = null;
    target.mTxtVol = null;
    target.mTxtLastTradeDate = null;
    target.mTxtOI = null;
    target.mButtonPanel = null;
    target.mInfo = null;
    target.mInfoTxt = null;
    target.mSearchBtn = null;
    target.progressBar = null;
    target.dynamicLineChart = null;
  }
}
