/*
 * Binds TickerFragment's four view fields from an inflated layout by id. findRequiredView fails
 * when an id is missing. The two ListViews are also type-checked through castView, while the other
 * two stay plain View.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;

public class TickerFragment$$ViewInjector<T extends TickerFragment>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(Finder finder, T target, Object source) {
		target.tickerWindow = (android.view.View)
				finder.findRequiredView(source, R.id.fm_ticker, "field 'tickerWindow'");
		target.tickerEQ = (ListView) finder.castView((View)
				finder.findRequiredView(source, R.id.lv_tk_eq, "field 'tickerEQ'"), R.id.lv_tk_eq, "field 'tickerEQ'");
		target.tickerDV = (ListView) finder.castView((View)
				finder.findRequiredView(source, R.id.lv_tk_dv, "field 'tickerDV'"), R.id.lv_tk_dv, "field 'tickerDV'");
		target.separateLine = (android.view.View)
				finder.findRequiredView(source, R.id.drag_line_group, "field 'separateLine'");
	}

	/**
	 * Clears every bound field. TickerFragment runs this through ButterKnife.reset in
	 * onDestroyView, so it keeps no views of a destroyed layout.
	 */
	@Override
	public void reset(T target) {
		target.tickerWindow = null;
		target.tickerEQ = null;
		target.tickerDV = null;
		target.separateLine = null;
	}
}
