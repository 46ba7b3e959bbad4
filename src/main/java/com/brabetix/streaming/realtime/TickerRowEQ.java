/*
 * Adapts an equity ticker row layout to the RealtimeRowView getters. The constructor injects four
 * text views from the given view and keeps that view as the root. Each final getter then hands one
 * of them to the base class.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;

public class TickerRowEQ extends RealtimeRowView {

	View rootView;
	@InjectView(R.id.rt_tk_eq_symbol)
	TextView symbol;
	@InjectView(R.id.rt_tk_eq_buysell)
	TextView buySell;
	@InjectView(R.id.rt_tk_eq_px)
	TextView px;
	@InjectView(R.id.rt_tk_eq_qty)
	TextView qty;

	public TickerRowEQ(View view) {
		ButterKnife.inject(this, view);
		rootView = view;
	}

	@Override
	protected final View getRootView() {
		return rootView;
	}

	@Override
	protected final TextView getSymbolView() {
		return symbol;
	}

	@Override
	protected final TextView getSideView() {
		return buySell;
	}

	@Override
	protected final TextView getVolumeView() {
		return qty;
	}

	/**
	 * The price view is what the base class receives as its change-rate view.
	 */
	@Override
	protected final TextView getChangeRateView() {
		return px;
	}

}
