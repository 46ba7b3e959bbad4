/*
 * Custom FrameLayout that inflates the quote detail layout into itself from each of its three
 * constructors, then fills its package-private LinearLayout and TextView fields from that layout
 * through ButterKnife. The class sets no text itself; the fields are reachable only from the same
 * package.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;

public class QuoteDetailView extends FrameLayout {

    @InjectView(R.id.quoteAllDetail)
    LinearLayout quoteAllDetail;
    @InjectView(R.id.rt_quote_symbol_tradevalue)
    TextView tradeLabel;
    @InjectView(R.id.rt_quote_symbol_tradevalue_value)
    TextView tradeValue;
    @InjectView(R.id.rt_quote_symbol_high_value)
    TextView high;
    @InjectView(R.id.rt_quote_symbol_low_value)
    TextView low;
    @InjectView(R.id.rt_quote_symbol_ceiling_value)
    TextView ceiling;
    @InjectView(R.id.rt_quote_symbol_floor_value)
    TextView floor;
    @InjectView(R.id.rt_quote_symbol_vol_value)
    TextView volume;
    @InjectView(R.id.rt_quote_symbol_avg_value)
    TextView average;
    @InjectView(R.id.rt_quote_symbol_more)
    TextView more;

    public QuoteDetailView(Context context) {
        super(context);
        initView();
    }

    public QuoteDetailView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuoteDetailView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * All three constructors call this after super, so the view is fully built and bound however
     * it was created, whether from code or from an XML layout.
     */
    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Passing this as the root attaches the inflated views as children of this FrameLayout,
        // which lets the next step find the ids among its descendants.
        inflater.inflate(R.layout.rt_quote_quote, this);
        // Has to follow inflate: ButterKnife locates QuoteDetailView$$ViewInjector for this class
        // and resolves every @InjectView id under this view, throwing if any is missing.
        ButterKnife.inject(this);


    }

}
