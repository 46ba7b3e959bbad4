/*
 * A ViewPager that records where each touch starts and, on a move, checks for a drag past the
 * first or last page. Interception itself is always left to ViewPager. It also stores a ViewMarker
 * set through setOnSwipeOutListener.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
    float downX;
    ViewMarker swipeOutListener;

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        final float x = ev.getX();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // The x position of DOWN is kept for comparison in later MOVE events.
                downX = x;
                break;
            case MotionEvent.ACTION_MOVE:
                // Matches a rightward drag on the first item or a leftward drag on the last item;
                // an adapter must be set here, or getAdapter() fails.
                if ((downX < x && getCurrentItem() == 0) || (downX > x && getCurrentItem() == getAdapter().getCount() - 1)) {
                    break;
                }
        }
        return super.onInterceptTouchEvent(ev);
    }

    public void setOnSwipeOutListener(ViewMarker viewMarker) {
        this.swipeOutListener = viewMarker;
    }
}
