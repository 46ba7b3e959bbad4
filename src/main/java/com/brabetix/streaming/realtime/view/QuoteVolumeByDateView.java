/*
 * FrameLayout that inflates the shared summary header layout into itself, binds its header
 * TextView and an AutofitTextView for market status, and lets callers set the header text. Both
 * setHeader overloads end in the String version, which writes straight to the bound TextView.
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

public class QuoteVolumeByDateView extends FrameLayout {

    @InjectView(R.id.sumHeadTxt)TextView header;
    @InjectView(R.id.rt_sum_header_mkt_status)AutofitTextView mRtSumHeaderMktStatus;

    public QuoteVolumeByDateView(Context context) {
        super(context);
        initView();
    }

    public QuoteVolumeByDateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuoteVolumeByDateView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Uses the same layout as QuoteHeaderView, so the required status id has to exist in it or
        // the injection below throws.
        inflater.inflate(R.layout.rt_sum_header, this);
        ButterKnife.inject(this);
    }

    /**
     * Displays the number as its decimal text, for example 15 as "15", rather than resolving it as
     * a string resource.
     */
    public void setHeader(int header) {
        setHeader(String.valueOf(header));
    }

    public void setHeader(String header) {
        this.header.setText(header);
    }
}
