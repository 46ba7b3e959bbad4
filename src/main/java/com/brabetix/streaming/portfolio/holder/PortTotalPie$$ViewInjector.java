/*
 * Binds a PortTotalPie. inject stores the pie view and attaches listeners on close, icon_bar and
 * icon_total for toTotal, toBarchart and toTotalPortOrSummary. It then gathers five bullet text
 * views into one array. reset nulls both pie and the whole bullet array.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.Injector;

import com.brabetix.streaming.ks.R;

// Generated code from Butter Knife. Do not modify!
public class PortTotalPie$$ViewInjector<T extends PortTotalPie> implements Injector<T> {
  @Override public void inject(final Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.pie, "field 'pie'");
    target.pie = finder.castView(view, R.id.pie, "field 'pie'");
    view = finder.findRequiredView(source, R.id.close, "method 'toTotal'");
    view.setOnClickListener(new PortTotalPie$$ViewInjector$1(this, target));
    view = finder.findRequiredView(source, R.id.icon_bar, "method 'toBarchart'");
    view.setOnClickListener(new PortTotalPie$$ViewInjector$2(this, target));
    view = finder.findRequiredView(source, R.id.icon_total, "method 'toTotalPortOrSummary'");
    view.setOnClickListener(new PortTotalPie$$ViewInjector$3(this, target));
    // The array keeps argument order, so bullet[0] is bullet1 and bullet[4] is bullet5. All five
    // must exist, because findRequiredView throws on any missing id.
    target.bullet = Finder.arrayOf(
        finder.<TextView>findRequiredView(source, R.id.bullet1, "field 'bullet'"), 
        finder.<TextView>findRequiredView(source, R.id.bullet2, "field 'bullet'"), 
        finder.<TextView>findRequiredView(source, R.id.bullet3, "field 'bullet'"), 
        finder.<TextView>findRequiredView(source, R.id.bullet4, "field 'bullet'"), 
        finder.<TextView>findRequiredView(source, R.id.bullet5, "field 'bullet'"));
  }

  @Override public void reset(T target) {
    target.pie = null;
    target.bullet = null;
  }
}
