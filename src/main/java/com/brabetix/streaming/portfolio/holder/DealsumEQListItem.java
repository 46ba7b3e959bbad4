/*
 * Draws one equity deal row as a FrameLayout that builds its own content. Each constructor calls
 * inflateView, which inflates the equity item layout into this frame and then binds the nine
 * annotated fields. The public fields are filled as soon as construction returns.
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

public class DealsumEQListItem extends FrameLayout {

    @InjectView(R.id.list_detail) public ViewGroup detail;
    @InjectView(R.id.symbol) public TextView symbol;
    @InjectView(R.id.side) public TextView side;
    @InjectView(R.id.volume) public TextView volume;
    @InjectView(R.id.buy_sell_amount) public TextView buySellAmount;
    @InjectView(R.id.price) public TextView price;
    @InjectView(R.id.amount) public TextView amount;
    @InjectView(R.id.total_fee) public TextView totalFee;
    @InjectView(R.id.vat) public TextView vat;

    public DealsumEQListItem(Context context) {
        super(context);
        inflateView();
    }

    public DealsumEQListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public DealsumEQListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    /**
     * The layout must be attached to this frame before inject runs, because inject searches the
     * frame's children and fails on any required id that is not there yet.
     */
    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pf_dealsum_eq_list_item, this);
        ButterKnife.inject(this);
    }

}
