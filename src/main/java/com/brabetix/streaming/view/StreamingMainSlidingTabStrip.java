/*
 * Highlights the selected bottom tab. The tab layout stores the pager's selected page in
 * selectedPosition and invalidates. Each draw then resets the previously highlighted child to the
 * normal tab bar text and background colors, and gives the selected child the highlight colors and
 * the selected state. Every child must contain views with the bottom_menu_wraper and
 * bottom_icon_label ids.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.util.ColorUtil;

/**
 * Views which appear in the tab strip.
 */
class StreamingMainSlidingTabStrip extends LinearLayout {

    int selectedPosition;
    int previousSelectedPosition = -1;

    public StreamingMainSlidingTabStrip(Context context) {
        this(context, null);
    }

    public StreamingMainSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);
        // LinearLayout skips onDraw by default; without this the highlight would never update.
        setWillNotDraw(false);

    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        new StringBuilder("isInEditMode[").append(isInEditMode()).append("]mSelectedPosition[").append(selectedPosition)
                .append("]pSelectedPosition[").append(previousSelectedPosition).append("]");
        if(!isInEditMode()){
            LinearLayout menuLayout = null;
            // Starts at -1, so the first draw only highlights. When the selection is unchanged the
            // same child is reset and then highlighted again, ending highlighted because the
            // highlight step comes second.
            if(previousSelectedPosition >= 0) {
                menuLayout = (LinearLayout)getChildAt(previousSelectedPosition).findViewById(R.id.bottom_menu_wraper);
                TextView textView = ((TextView) getChildAt(previousSelectedPosition).findViewById(R.id.bottom_icon_label));

                ColorUtil.setTextColor(textView, ComponentColor.tabbarText.toString());
                ColorUtil.setLayoutColor(menuLayout, ComponentColor.tabbarBg.toString());
                getChildAt(previousSelectedPosition).setSelected(false);
            }

            if(selectedPosition >= 0) {
                menuLayout = (LinearLayout)getChildAt(selectedPosition).findViewById(R.id.bottom_menu_wraper);
                TextView textView = ((TextView) getChildAt(selectedPosition).findViewById(R.id.bottom_icon_label));

                ColorUtil.setTextColor(textView, ComponentColor.tabbarTextHilight.toString());
                ColorUtil.setLayoutColor(menuLayout, ComponentColor.tabbarBgHilight.toString());
                getChildAt(selectedPosition).setSelected(true);
            }

            previousSelectedPosition = selectedPosition;
        }
    }

}
