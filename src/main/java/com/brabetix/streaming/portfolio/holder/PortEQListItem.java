/*
 * Compound row view for account holdings. Every constructor inflates the equity-list item layout
 * into this FrameLayout and then binds twelve child views by id. All fields are public text views
 * except detail, which is a ViewGroup.
 */
package com.brabetix.streaming.portfolio.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;

public class PortEQListItem extends FrameLayout {


	// ===========================================================
	// Fields
	// ===========================================================

	@InjectView(R.id.symbol) public TextView symbol;
	@InjectView(R.id.available_vol) public TextView availableQty;
	@InjectView(R.id.avg_px) public TextView avgPx;
	@InjectView(R.id.market_px) public TextView marketPx;
	@InjectView(R.id.percent_unrealized) public TextView pUnrealized;
	@InjectView(R.id.list_detail) public ViewGroup detail;
	@InjectView(R.id.available_vol_1) public TextView availableQty1;
	@InjectView(R.id.amount) public TextView amount;
	@InjectView(R.id.actual_vol) public TextView actualQty;
	@InjectView(R.id.market_value) public TextView marketValue;
	@InjectView(R.id.realized) public TextView realized;
	@InjectView(R.id.unrealizedRow) public TextView unrealizedRow;
	
	// ===========================================================
	// Constructors
	// ===========================================================

	public PortEQListItem(Context context) {
		// Each constructor ends in inflateLayout, so rows created in code and rows inflated from
		// XML both come out bound.
		super(context);
		inflateLayout();
	}

	public PortEQListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public PortEQListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// With this as the root, the inflated views become children of this FrameLayout, adding
		// one level of nesting per row.
		inflater.inflate(R.layout.pf_port_eq_list_item, this);
		// Has to follow inflation. Before it, the twelve ids are not present and the required
		// lookups would throw.
		ButterKnife.inject(this);
	}
}
