/*
 * FrameLayout that inflates a separator line layout into itself from each constructor and reads
 * the wall clock around that inflation and binding.
 */
package com.brabetix.streaming.realtime.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import butterknife.ButterKnife;

import com.brabetix.streaming.ks.R;

public class SeparatorView extends FrameLayout {

    public SeparatorView(Context context) {
        super(context);
        initView();
    }

    public SeparatorView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SeparatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        // Read before inflating so the difference computed below covers both inflation and
        // binding; readings of 1000 and 1004 give an elapsed time of 4 milliseconds.
        long startTime = System.currentTimeMillis();
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.std_separate_line, this);
        // The class declares no @InjectView fields, so no child view is bound to it.
        ButterKnife.inject(this);
        long endTime = System.currentTimeMillis();
        Class clazz = this.getClass();
        // The timing message is built but not reported anywhere.
        clazz.getName();
        new StringBuilder("WatchListItemNuuNeoI time: ").append(endTime - startTime);
    }


}
