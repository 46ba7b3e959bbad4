/*
 * Binds a PortTotalBar. inject stores the chart_list ListView in target.listView and sets
 * listeners on close, icon_pie and icon_total that call toTotal, toPiechart and
 * toTotalPortOrSummary. listView is package-private, which works because this class shares its
 * package. reset clears only listView.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

// Generated code from Butter Knife. Do not modify!
public class PortTotalBar$$ViewInjector<T extends PortTotalBar> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.chart_list, "field 'listView'");
    target.listView = finder.castView(view, R.id.chart_list, "field 'listView'");
    view = finder.findRequiredView(source, R.id.close, "method 'toTotal'");
    view.setOnClickListener(new PortTotalBar$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.icon_pie, "method 'toPiechart'");
    view.setOnClickListener(new PortTotalBar$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.icon_total, "method 'toTotalPortOrSummary'");
    view.setOnClickListener(new PortTotalBar$$ViewInjector$3(this, target));
  }

  @Override public void reset(T target) {
    target.listView = null;
  }
}
