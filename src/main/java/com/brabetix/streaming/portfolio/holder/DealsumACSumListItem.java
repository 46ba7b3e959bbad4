/*
 * Draws one account-summary row as a FrameLayout that builds its own content. Every constructor
 * calls inflateView, which inflates the account item layout into this frame and then binds the
 * eight annotated fields from it. Callers can fill the public fields as soon as construction
 * returns.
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

public class DealsumACSumListItem extends FrameLayout {

    @InjectView(R.id.account_eq) public TextView equityLabel;
    @InjectView(R.id.account_dv) public TextView derivativesLabel;
    @InjectView(R.id.account_detail) public ViewGroup accountDetail;
    @InjectView(R.id.account_no) public TextView accountNo;
    @InjectView(R.id.fee_and_vat) public TextView feeAndVat;
    @InjectView(R.id.net_paid_received) public TextView netPaidReceived;
    @InjectView(R.id.account_total) public ViewGroup accountTotal;
    @InjectView(R.id.total_net_paid_received) public TextView totalNetPaidReceived;

    public DealsumACSumListItem(Context context) {
        super(context);
        inflateView();
    }

    public DealsumACSumListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        inflateView();
    }

    public DealsumACSumListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        inflateView();
    }

    /**
     * Inflating with this as parent attaches the layout's children to the frame. inject must come
     * after that, because it searches those children, and required ids that are not yet present
     * would make it fail.
     */
    private void inflateView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.pf_dealsum_ac_list_item, this);
        ButterKnife.inject(this);
    }

}
