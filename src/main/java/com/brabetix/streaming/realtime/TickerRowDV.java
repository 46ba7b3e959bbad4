/*
 * Holds the text views of one derivative ticker row and exposes them to RealtimeRowView through
 * its getters. px serves as the change-rate view and qty as the volume view.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;

public class TickerRowDV extends RealtimeRowView {
	@InjectView(R.id.rt_tk_dv_symbol)
	TextView symbol;
	@InjectView(R.id.rt_tk_dv_buysell)
	TextView buySell;
	@InjectView(R.id.rt_tk_dv_px)
	TextView px;
	@InjectView(R.id.rt_tk_dv_qty)
	TextView qty;
	View rowView;

	/**
	 * Injects the fields from the given row view and keeps the row as the root returned by
	 * getRootView.
	 */
	public TickerRowDV (View view) {
		ButterKnife.inject(this, view);
		rowView = view;
	}

	@Override
	protected final View getRootView() {
		return rowView;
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
	protected final TextView getChangeRateView() {
		return px;
	}

	@Override
	protected final TextView getVolumeView() {
		return qty;
	}
}
