/*
 * Compound row view for positions. Each constructor inflates the position-list item layout into
 * this FrameLayout and then binds thirteen child views by id. All fields are public text views
 * except detail, which is bound as a ViewGroup.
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

public class PortDVListItem extends FrameLayout {


	// ===========================================================
	// Fields
	// ===========================================================

	@InjectView(R.id.symbol) public TextView symbol;
	@InjectView(R.id.side) public TextView side;
	@InjectView(R.id.available_vol) public TextView availableQty;
	@InjectView(R.id.avg_px) public TextView avgPx;
	@InjectView(R.id.market_px) public TextView marketPx;
	@InjectView(R.id.percent_unrealized) public TextView pUnrealized;
	@InjectView(R.id.list_detail) public ViewGroup detail;
	@InjectView(R.id.options_value) public TextView optionsValue;
	@InjectView(R.id.amount) public TextView amount;
	@InjectView(R.id.actual_vol) public TextView actualQty;
	@InjectView(R.id.market_value) public TextView marketValue;
	@InjectView(R.id.unrealizedRow) public TextView unrealizedRow;
	@InjectView(R.id.realized) public TextView realized;

	// ===========================================================
	// Constructors
	// ===========================================================

	public PortDVListItem(Context context) {
		// Every constructor ends in inflateLayout, so rows built from code and rows built from XML
		// both come out with their fields bound.
		super(context);
		inflateLayout();
	}

	public PortDVListItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		inflateLayout();
	}

	public PortDVListItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		inflateLayout();
	}

	// ===========================================================
	// Methods
	// ===========================================================

	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		// Passing this as the root attaches the inflated views as children of this FrameLayout,
		// which adds one extra level of nesting to each row.
		inflater.inflate(R.layout.pf_port_dv_list_item, this);
		// Has to run after inflation. Run earlier, none of the thirteen ids would be present and
		// the required lookups would throw.
		ButterKnife.inject(this);
	}
}
