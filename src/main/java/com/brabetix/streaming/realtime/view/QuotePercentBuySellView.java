/*
 * FrameLayout that inflates the shared summary header layout into itself, binds its header
 * TextView and an AutofitTextView for market status, and offers setters for the header text. Both
 * setHeader overloads end in the String version, which writes directly to the bound TextView; the
 * status view is bound but not written by this class.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.text.AutofitTextView;

public class QuotePercentBuySellView extends FrameLayout {
    @InjectView(R.id.sumHeadTxt)
    TextView header;
    @InjectView(R.id.rt_sum_header_mkt_status)
    AutofitTextView mRtSumHeaderMktStatus;

    public QuotePercentBuySellView(Context context) {
        super(context);
        initView();
    }

    public QuotePercentBuySellView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuotePercentBuySellView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflates the same layout as QuoteHeaderView, so that layout also has to contain
        // rt_sum_header_mkt_status for the required injection below to succeed.
        inflater.inflate(R.layout.rt_sum_header, this);
        ButterKnife.inject(this);
    }

    /**
     * Shows the number itself as text, so 42 is displayed as "42"; it is not looked up as a string
     * resource id.
     */
    public void setHeader(int header) {
        setHeader(String.valueOf(header));
    }

    public void setHeader(String header) {
        this.header.setText(header);
    }
}
