/*
 * Holds the text views of a portfolio total panel and switches the shared ViewFlipper to another
 * child when the close, pie or bar control is tapped. The constructor stores the flipper before
 * injecting the views. The pie and bar handlers log a tracking event before they switch.
 */
package com.brabetix.streaming.portfolio.holder;

import android.view.View;
import android.widget.TextView;
import android.widget.ViewFlipper;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;

import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.ks.R;

public class PortTotalPort {
	@InjectView(R.id.amount) public TextView amount;
	@InjectView(R.id.market_value) public TextView marketValue;
	@InjectView(R.id.unrealized) public TextView unrealized;
	@InjectView(R.id.realized) public TextView realized;

	private final ViewFlipper viewFlipper;

	/**
	 * view must contain every injected id, or ButterKnife.inject throws while binding.
	 */
	public PortTotalPort(View view, ViewFlipper viewFlipper) {
		this.viewFlipper = viewFlipper;
		ButterKnife.inject(this, view);
	}

	@OnClick(R.id.close) public void toTotal() {
		viewFlipper.setDisplayedChild(0);
	}

	@OnClick(R.id.icon_pie) public void toPiechart() {
		EventTracker.track(viewFlipper.getContext(), TrackEventFactory.portfolioTotal("Pie"));
		viewFlipper.setDisplayedChild(3);
	}

	@OnClick(R.id.icon_bar) public void toBarchart() {
		EventTracker.track(viewFlipper.getContext(), TrackEventFactory.portfolioTotal("Bar"));
		viewFlipper.setDisplayedChild(4);
	}
}
