/*
 * FrameLayout that inflates the summary header layout into itself when constructed, binds that
 * layout's title TextView, and lets callers replace the title's text. Every constructor runs
 * initView, so the header field is set before any caller can reach setHeader.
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

public class QuoteHeaderView extends FrameLayout {
    @InjectView(R.id.sumHeadTxt)
    TextView header;

    public QuoteHeaderView(Context context) {
        super(context);
        initView();
    }

    public QuoteHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public QuoteHeaderView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.rt_sum_header, this);
        // Runs after inflate so the sumHeadTxt view already exists below this view when
        // ButterKnife searches for it.
        ButterKnife.inject(this);
    }

    /**
     * Writes straight to the injected TextView; if the field has been cleared by a reset, this
     * throws NullPointerException.
     */
    public void setHeader(String header) {
        this.header.setText(header);
    }
}
