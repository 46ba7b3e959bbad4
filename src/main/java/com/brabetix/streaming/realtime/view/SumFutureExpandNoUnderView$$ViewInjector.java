/*
 * Connects the eleven injected fields of SumFutureExpandNoUnderView to views in its inflated
 * layout, and disconnects them again. inject resolves each id in the source through the finder and
 * casts it to the field's declared type. reset sets the same eleven fields back to null.
 */
package com.brabetix.streaming.realtime.view;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

public class SumFutureExpandNoUnderView$$ViewInjector<T extends SumFutureExpandNoUnderView> implements Injector<T> {
  @Override public void inject(Finder finder, final T target, Object source) {
    // Every id here is required, so the layout inflated into source must contain all eleven. The
    // quoted field name is what the finder reports when a view is missing or cannot be cast to the
    // field's type.
    target.mSearchBtn = finder.castView((View) finder.findRequiredView(source, R.id.searchBtn, "field 'mSearchBtn'"), R.id.searchBtn, "field 'mSearchBtn'");
    target.mTxtSymbol = finder.castView((View) finder.findRequiredView(source, R.id.txtSymbol, "field 'mTxtSymbol'"), R.id.txtSymbol, "field 'mTxtSymbol'");
    target.mTxtIndex = finder.castView((View) finder.findRequiredView(source, R.id.txtIndex, "field 'mTxtIndex'"), R.id.txtIndex, "field 'mTxtIndex'");
    target.mTxtChg = finder.castView((View) finder.findRequiredView(source, R.id.txtChg, "field 'mTxtChg'"), R.id.txtChg, "field 'mTxtChg'");
    target.mTxtVol = finder.castView((View) finder.findRequiredView(source, R.id.txtVol, "field 'mTxtVol'"), R.id.txtVol, "field 'mTxtVol'");
    target.mTxtLastTradeDate = finder.castView((View) finder.findRequiredView(source, R.id.txtLastTradeDate, "field 'mTxtLastTradeDate'"), R.id.txtLastTradeDate, "field 'mTxtLastTradeDate'");
    target.mTxtOI = finder.castView((View) finder.findRequiredView(source, R.id.txtOI, "field 'mTxtOI'"), R.id.txtOI, "field 'mTxtOI'");
    // mGraphView is public on the target but is bound the same way as the other fields.
    target.mGraphView = finder.castView((View) finder.findRequiredView(source, R.id.graph_view, "field 'mGraphView'"), R.id.graph_view, "field 'mGraphView'");
    target.mInfo = finder.castView((View) finder.findRequiredView(source, R.id.info, "field 'mInfo'"), R.id.info, "field 'mInfo'");
    target.mInfoTxt = finder.castView((View) finder.findRequiredView(source, R.id.info_txt, "field 'mInfoTxt'"), R.id.info_txt, "field 'mInfoTxt'");
    target.progressBar = finder.castView((View) finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'"), R.id.progressBar, "field 'progressBar'");
  }

  /**
   * reset only drops the references held by the target. It does not remove listeners from the
   * views or change them in any other way.
   */
  @Override public void reset(T target) {
    target.mSearchBtn = null;
    target.mTxtSymbol = null;
    target.mTxtIndex = null;
    target.mTxtChg = null;
    target.mTxtVol = null;
    target.mTxtLastTradeDate = null;
    target.mTxtOI = null;
    target.mGraphView = null;
    target.mInfo = null;
    target.mInfoTxt = null;
    target.progressBar = null;
  }
}
