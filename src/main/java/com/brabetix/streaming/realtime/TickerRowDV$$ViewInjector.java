/*
 * Binds TickerRowDV's four text fields from an inflated row view by id. findRequiredView fails
 * when an id is missing, and castView checks each result before it is stored.
 */
package com.brabetix.streaming.realtime;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.ButterKnife.Finder;

import com.brabetix.streaming.ks.R;

public class TickerRowDV$$ViewInjector<T extends TickerRowDV>
		implements ButterKnife.Injector<T> {
	@Override
	public void inject(Finder finder, T target, Object source) {
		target.symbol = (android.widget.TextView) finder
				.castView((View) finder.findRequiredView(source, R.id.rt_tk_dv_symbol, "field 'symbol'")
				, R.id.rt_tk_dv_symbol, "field 'symbol'");
		target.buySell = (android.widget.TextView) finder
				.castView((View) finder.findRequiredView(source, R.id.rt_tk_dv_buysell, "field 'buySell'")
				, R.id.rt_tk_dv_buysell, "field 'buySell'");
		target.px = (android.widget.TextView) finder
				.castView((View) finder.findRequiredView(source, R.id.rt_tk_dv_px, "field 'px'")
				, R.id.rt_tk_dv_px, "field 'px'");
		target.qty = (android.widget.TextView) finder
				.castView((View) finder.findRequiredView(source, R.id.rt_tk_dv_qty, "field 'qty'")
				, R.id.rt_tk_dv_qty, "field 'qty'");
	}

	/**
	 * Clears every bound field, so the row holder no longer references the views of the row it was
	 * bound to.
	 */
	@Override
	public void reset(T target) {
		target.symbol = null;
		target.buySell = null;
		target.px = null;
		target.qty = null;
	}
}
