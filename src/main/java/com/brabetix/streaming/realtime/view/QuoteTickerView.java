/*
 * FrameLayout that inflates the ticker layout into itself, binds a header TextView and an
 * AutofitTextView for market status, and exposes setters for the header text. Both setHeader
 * overloads funnel into the String one, which writes to the bound TextView; nothing in this class
 * touches the status view after binding.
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

public class QuoteTickerView extends FrameLayout {
    @InjectView(R.id.sumHeadTxt)
    TextView header;
    @InjectView(R.id.rt_sum_header_mkt_status)
    AutofitTextView mRtSumHeaderMktStatus;

    public QuoteTickerView(Context context) {
        super(context);
        initView();
    }

    public QuoteTickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuoteTickerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Unlike the header-only views, this inflates the ticker layout, which still has to hold
        // both sumHeadTxt and rt_sum_header_mkt_status because both are injected as required.
        inflater.inflate(R.layout.rt_quote_ticker, this);
        ButterKnife.inject(this);
    }

    /**
     * Converts the number to its decimal text, so 7 shows as "7", instead of treating it as a
     * resource id.
     */
    public void setHeader(int header) {
        setHeader(String.valueOf(header));
    }

    public void setHeader(String header) {
        this.header.setText(header);
    }
}
