/*
 * Compound view that inflates its bar-item layout into itself and then binds the bar and
 * description children. It also carries a number format set to grouped thousands with exactly two
 * decimals.
 */
package com.brabetix.streaming.portfolio.holder;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.graph.ThaisBar;

import java.text.DecimalFormat;

public class PortBarItem extends FrameLayout {

	@InjectView(R.id.bar_item) public ThaisBar bar;
	@InjectView(R.id.item_desc) public TextView description;
	/**
	 * Public so other code can format figures with it. init fixes grouping at three and fraction
	 * digits at two, so 1234.5 becomes 1,234.50 where the locale uses those separators.
	 */
	public final DecimalFormat numberFormat = new DecimalFormat();
	
	public PortBarItem(Context context) {
		super(context);
		init();
	}

	public PortBarItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public PortBarItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		numberFormat.setGroupingSize(3);
		numberFormat.setMinimumFractionDigits(2);
		numberFormat.setMaximumFractionDigits(2);
		inflateLayout();
	}

	private void inflateLayout() {
		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.pf_port_total_bar_item, this);
		// Binding has to follow the inflate call, because the annotated ids exist only once the
		// layout has been added as children.
		ButterKnife.inject(this);
	}

	
}
