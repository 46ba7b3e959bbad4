/*
 * Binds the twenty view fields of a SumIndexExpandView to the views with matching resource ids,
 * and clears them again. inject looks up each id in the given source through the Finder, casts the
 * view to the field's declared type and stores it on the target. reset sets the same fields back
 * to null so the target no longer holds those views. inject needs the layout holding these ids to
 * exist already, which SumIndexExpandView ensures by inflating before it injects.
 */
package com.brabetix.streaming.realtime.view;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;

public class SumIndexExpandView$$ViewInjector<T extends SumIndexExpandView> implements ButterKnife.Injector<T>{
  /**
   * Every lookup uses findRequiredView, which in ButterKnife throws when the id is absent from
   * source. A layout missing any of these ids therefore fails here instead of leaving a null
   * field. The quoted field name only feeds that error message.
   */
  @Override public void inject(final Finder finder, final T target, Object source) {
    // One local is reused for every lookup. It holds the raw View only until castView narrows it
    // to the field's type.
    View view;
    view = finder.findRequiredView(source, R.id.searchBtn, "field 'mSearchBtn'");
    target.mSearchBtn = finder.castView(view, R.id.searchBtn, "field 'mSearchBtn'");
    view = finder.findRequiredView(source, R.id.txtSymbol, "field 'mTxtSymbol'");
    target.mTxtSymbol = finder.castView(view, R.id.txtSymbol, "field 'mTxtSymbol'");
    view = finder.findRequiredView(source, R.id.txtIndex, "field 'mTxtIndex'");
    target.mTxtIndex = finder.castView(view, R.id.txtIndex, "field 'mTxtIndex'");
    view = finder.findRequiredView(source, R.id.txtGainer, "field 'mTxtGainer'");
    target.mTxtGainer = finder.castView(view, R.id.txtGainer, "field 'mTxtGainer'");
    view = finder.findRequiredView(source, R.id.txtUnchanged, "field 'mTxtUnchanged'");
    target.mTxtUnchanged = finder.castView(view, R.id.txtUnchanged, "field 'mTxtUnchanged'");
    view = finder.findRequiredView(source, R.id.txtLoser, "field 'mTxtLoser'");
    target.mTxtLoser = finder.castView(view, R.id.txtLoser, "field 'mTxtLoser'");
    view = finder.findRequiredView(source, R.id.txtChg, "field 'mTxtChg'");
    target.mTxtChg = finder.castView(view, R.id.txtChg, "field 'mTxtChg'");
    view = finder.findRequiredView(source, R.id.txtPChg, "field 'mTxtPChg'");
    target.mTxtPChg = finder.castView(view, R.id.txtPChg, "field 'mTxtPChg'");
    view = finder.findRequiredView(source, R.id.txtHigh, "field 'mTxtHigh'");
    target.mTxtHigh = finder.castView(view, R.id.txtHigh, "field 'mTxtHigh'");
    view = finder.findRequiredView(source, R.id.txtHighChange, "field 'mTxtHighChange'");
    target.mTxtHighChange = finder.castView(view, R.id.txtHighChange, "field 'mTxtHighChange'");
    view = finder.findRequiredView(source, R.id.txtVol, "field 'mTxtVol'");
    target.mTxtVol = finder.castView(view, R.id.txtVol, "field 'mTxtVol'");
    view = finder.findRequiredView(source, R.id.txtLow, "field 'mTxtLow'");
    target.mTxtLow = finder.castView(view, R.id.txtLow, "field 'mTxtLow'");
    view = finder.findRequiredView(source, R.id.txtLowChange, "field 'mTxtLowChange'");
    target.mTxtLowChange = finder.castView(view, R.id.txtLowChange, "field 'mTxtLowChange'");
    view = finder.findRequiredView(source, R.id.txtVal, "field 'mTxtVal'");
    target.mTxtVal = finder.castView(view, R.id.txtVal, "field 'mTxtVal'");
    view = finder.findRequiredView(source, R.id.info, "field 'mInfo'");
    target.mInfo = finder.castView(view, R.id.info, "field 'mInfo'");
    view = finder.findRequiredView(source, R.id.info_txt, "field 'mInfoTxt'");
    target.mInfoTxt = finder.castView(view, R.id.info_txt, "field 'mInfoTxt'");
    view = finder.findRequiredView(source, R.id.sumIndexLayout, "field 'mSumIndexLayout'");
    target.mSumIndexLayout = finder.castView(view, R.id.sumIndexLayout, "field 'mSumIndexLayout'");
    view = finder.findRequiredView(source, R.id.progressBar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressBar, "field 'progressBar'");
    // The id and the field name differ here and on the next lookup, so renaming the layout id or
    // the field means keeping this mapping in step.
    view = finder.findRequiredView(source, R.id.new_graph_view, "field 'dynamicLineChart'");
    target.dynamicLineChart = finder.castView(view, R.id.new_graph_view, "field 'dynamicLineChart'");
    view = finder.findRequiredView(source, R.id.Vol_graph_view_dynamic, "field 'dynamicVolumeChart'");
    target.dynamicVolumeChart = finder.castView(view, R.id.Vol_graph_view_dynamic, "field 'dynamicVolumeChart'");
  }

  /**
   * Nulls every field set by inject, in the same order, so each injected reference is dropped. A
   * field added to inject needs a matching line here.
   */
  @Override public void reset(T target) {
    target.mSearchBtn = null;
    target.mTxtSymbol = null;
    target.mTxtIndex = null;
    target.mTxtGainer = null;
    target.mTxtUnchanged = null;
    target.mTxtLoser = null;
    target.mTxtChg = null;
    target.mTxtPChg = null;
    target.mTxtHigh = null;
    target.mTxtHighChange = null;
    target.mTxtVol = null;
    target.mTxtLow = null;
    target.mTxtLowChange = null;
    target.mTxtVal = null;
    target.mInfo = null;
    target.mInfoTxt = null;
    target.mSumIndexLayout = null;
    target.progressBar = null;
    target.dynamicLineChart = null;
    target.dynamicVolumeChart = null;
  }
}
