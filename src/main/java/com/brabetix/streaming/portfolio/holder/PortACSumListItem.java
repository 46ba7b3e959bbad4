/*
 * Compound view for one account summary row. Each constructor form, whether built from code or
 * from XML attributes, runs the same initView. initView inflates the row layout into the view
 * itself and then binds the labels and texts the adapter fills.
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

public class PortACSumListItem extends FrameLayout {
    @InjectView(R.id.account_eq)
    public TextView equityLabel;

    @InjectView(R.id.account_dv)
    public TextView derivativesLabel;

    @InjectView(R.id.account_detail)
    public ViewGroup accountDetail;

    @InjectView(R.id.account_no)
    public TextView accountNo;

    @InjectView(R.id.unrealized)
    public TextView unrealized;

    @InjectView(R.id.realized)
    public TextView realized;

    public PortACSumListItem(Context context) {
        super(context);
        initView();
    }

    public PortACSumListItem(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public PortACSumListItem(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Inflation must come before injection, since the bound fields are found among the inflated
     * children. Passing this as the root attaches them directly to the row.
     */
    private void initView() {
        LayoutInflater mInflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        mInflater.inflate(R.layout.pf_port_ac_list_item,
                this
        );
        ButterKnife.inject(this);
    }

}
