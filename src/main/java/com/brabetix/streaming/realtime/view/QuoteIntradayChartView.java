/*
 * FrameLayout that, from any of its three constructors, inflates the intraday chart layout into
 * itself and keeps no references to the views it adds.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class QuoteIntradayChartView extends FrameLayout {

    public QuoteIntradayChartView(Context context) {
        super(context);
        initView();
    }

    public QuoteIntradayChartView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuoteIntradayChartView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rt_quote_intraday_chart, this);
        // No field here carries @InjectView, so this call binds no child view to the object.
        ButterKnife.inject(this);
    }

}
