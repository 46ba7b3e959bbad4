/*
 * Adapts a quote ticker row layout to RealtimeRowView. The constructor injects five text views
 * from the passed view and keeps it as the root. The final getters give the base class the time,
 * side, price, change and volume-icon views.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;

public class TickerRowQuote extends RealtimeRowView {

	View rootView;
	@InjectView(R.id.rt_tk_qt_time)
	TextView time;
	@InjectView(R.id.rt_tk_qt_buysell)
	TextView buySell;
	@InjectView(R.id.rt_tk_qt_px)
	TextView px;
	@InjectView(R.id.rt_tk_qt_qty)
	TextView qty;
	@InjectView(R.id.rt_tk_qt_chg)
	TextView chg;

	public TickerRowQuote(View view) {
		ButterKnife.inject(this, view);
		rootView = view;
	}

	@Override
	protected final View getRootView() {
		return rootView;
	}

	@Override
	protected final TextView getTimeView() {
		return time;
	}

	@Override
	protected final TextView getSideView() {
		return buySell;
	}

	@Override
	protected final TextView getPriceView() {
		return px;
	}

	@Override
	protected final TextView getChangeView() {
		return chg;
	}

	/**
	 * The quantity view serves as the base class's volume-icon view.
	 */
	@Override
	protected final TextView getVolumeIconView() {
		return qty;
	}

}
