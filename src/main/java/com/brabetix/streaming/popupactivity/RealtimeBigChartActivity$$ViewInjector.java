/*
 * Binds the view fields of RealtimeBigChartActivity to views in its layout by resource id, and
 * clears them again. inject runs one find-then-cast pair per field, so each field gets a view of
 * its declared type, or the call fails with a message that names the field. reset sets the same 26
 * fields back to null. The activity calls ButterKnife.inject(this) right after setContentView, so
 * every id used here must exist in that layout.
 */
package com.brabetix.streaming.popupactivity;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

/**
 * The type bound lets inject and reset assign the activity's package-private view fields directly.
 * Any subclass of the activity can also be passed as the target.
 */
public class RealtimeBigChartActivity$$ViewInjector<T extends com.brabetix.streaming.popupactivity.RealtimeBigChartActivity> implements Injector<T> {
  /**
   * Steps run in field order. If a lookup or cast fails for one id, the exception stops inject,
   * and every field after it stays unassigned.
   */
  @Override public void inject(Finder finder, T target, Object source) {
    // The view variable is reused as scratch for each lookup; only the cast result is stored on
    // the target.
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that failure. castView then converts the view to the field's declared
    // type, here ImageView.
    view = finder.findRequiredView(source, R.id.logo, "field 'logo'");
    target.logo = finder.castView(view, R.id.logo, "field 'logo'");
    // Field names do not always follow the ids: txtSymbol fills labelSymbol, labelVolume fills
    // volLabel and labelValue fills valLabel. Search by id when renaming either side.
    view = finder.findRequiredView(source, R.id.txtSymbol, "field 'labelSymbol'");
    target.labelSymbol = finder.castView(view, R.id.txtSymbol, "field 'labelSymbol'");
    view = finder.findRequiredView(source, R.id.txtLast, "field 'labelLast'");
    target.labelLast = finder.castView(view, R.id.txtLast, "field 'labelLast'");
    view = finder.findRequiredView(source, R.id.txtHigh, "field 'labelHigh'");
    target.labelHigh = finder.castView(view, R.id.txtHigh, "field 'labelHigh'");
    view = finder.findRequiredView(source, R.id.txtVal, "field 'labelVal'");
    target.labelVal = finder.castView(view, R.id.txtVal, "field 'labelVal'");
    view = finder.findRequiredView(source, R.id.txtChg, "field 'labelChg'");
    target.labelChg = finder.castView(view, R.id.txtChg, "field 'labelChg'");
    view = finder.findRequiredView(source, R.id.txtLow, "field 'labelLow'");
    target.labelLow = finder.castView(view, R.id.txtLow, "field 'labelLow'");
    view = finder.findRequiredView(source, R.id.txtVol, "field 'labelVol'");
    target.labelVol = finder.castView(view, R.id.txtVol, "field 'labelVol'");
    view = finder.findRequiredView(source, R.id.labelVolume, "field 'volLabel'");
    target.volLabel = finder.castView(view, R.id.labelVolume, "field 'volLabel'");
    // From here on the views are the chart controls: the panel and the switcher, the intraday and
    // historical graph pairs, the five period buttons, the info toggle and the close button.
    view = finder.findRequiredView(source, R.id.button_panel, "field 'buttonPanel'");
    target.buttonPanel = finder.castView(view, R.id.button_panel, "field 'buttonPanel'");
    view = finder.findRequiredView(source, R.id.viewSwitcher, "field 'viewSwitcher'");
    target.viewSwitcher = finder.castView(view, R.id.viewSwitcher, "field 'viewSwitcher'");
    // Each graph id is cast to a custom chart class (DynamicLineChart, DynamicVolumeChart,
    // HistoricalAreaGraph or HistoricalVolumeGraph). The layout must declare a view of that class,
    // or the cast fails.
    view = finder.findRequiredView(source, R.id.graph_view, "field 'areaGraph'");
    target.areaGraph = finder.castView(view, R.id.graph_view, "field 'areaGraph'");
    view = finder.findRequiredView(source, R.id.vol_graph_view, "field 'volGraph'");
    target.volGraph = finder.castView(view, R.id.vol_graph_view, "field 'volGraph'");
    view = finder.findRequiredView(source, R.id.intraday_chart, "field 'intradayChart'");
    target.intradayChart = finder.castView(view, R.id.intraday_chart, "field 'intradayChart'");
    view = finder.findRequiredView(source, R.id.historical_chart, "field 'historicalChart'");
    target.historicalChart = finder.castView(view, R.id.historical_chart, "field 'historicalChart'");
    view = finder.findRequiredView(source, R.id.hist_graph_view, "field 'histAreaGraph'");
    target.histAreaGraph = finder.castView(view, R.id.hist_graph_view, "field 'histAreaGraph'");
    view = finder.findRequiredView(source, R.id.hist_vol_graph_view, "field 'histVolGraph'");
    target.histVolGraph = finder.castView(view, R.id.hist_vol_graph_view, "field 'histVolGraph'");
    view = finder.findRequiredView(source, R.id.intraday_button, "field 'intradayBtn'");
    target.intradayBtn = finder.castView(view, R.id.intraday_button, "field 'intradayBtn'");
    view = finder.findRequiredView(source, R.id.hist_1m_button, "field 'hist1MBtn'");
    target.hist1MBtn = finder.castView(view, R.id.hist_1m_button, "field 'hist1MBtn'");
    view = finder.findRequiredView(source, R.id.hist_3m_button, "field 'hist3MBtn'");
    target.hist3MBtn = finder.castView(view, R.id.hist_3m_button, "field 'hist3MBtn'");
    view = finder.findRequiredView(source, R.id.hist_6m_button, "field 'hist6MBtn'");
    target.hist6MBtn = finder.castView(view, R.id.hist_6m_button, "field 'hist6MBtn'");
    view = finder.findRequiredView(source, R.id.hist_1y_button, "field 'hist1YBtn'");
    target.hist1YBtn = finder.castView(view, R.id.hist_1y_button, "field 'hist1YBtn'");
    view = finder.findRequiredView(source, R.id.info, "field 'infoBtn'");
    target.infoBtn = finder.castView(view, R.id.info, "field 'infoBtn'");
    view = finder.findRequiredView(source, R.id.info_txt, "field 'infoTxt'");
    target.infoTxt = finder.castView(view, R.id.info_txt, "field 'infoTxt'");
    view = finder.findRequiredView(source, R.id.labelValue, "field 'valLabel'");
    target.valLabel = finder.castView(view, R.id.labelValue, "field 'valLabel'");
    view = finder.findRequiredView(source, R.id.close_btn, "field 'closeBtn'");
    target.closeBtn = finder.castView(view, R.id.close_btn, "field 'closeBtn'");
  }

  /**
   * Clears exactly the fields inject assigned, in the same order. A field added to inject needs a
   * matching null assignment here, or the target keeps a reference to its old view.
   */
  @Override public void reset(T target) {
    target.logo = null;
    target.labelSymbol = null;
    target.labelLast = null;
    target.labelHigh = null;
    target.labelVal = null;
    target.labelChg = null;
    target.labelLow = null;
    target.labelVol = null;
    target.volLabel = null;
    target.buttonPanel = null;
    target.viewSwitcher = null;
    target.areaGraph = null;
    target.volGraph = null;
    target.intradayChart = null;
    target.historicalChart = null;
    target.histAreaGraph = null;
    target.histVolGraph = null;
    target.intradayBtn = null;
    target.hist1MBtn = null;
    target.hist3MBtn = null;
    target.hist6MBtn = null;
    target.hist1YBtn = null;
    target.infoBtn = null;
    target.infoTxt = null;
    target.valLabel = null;
    target.closeBtn = null;
  }
}
