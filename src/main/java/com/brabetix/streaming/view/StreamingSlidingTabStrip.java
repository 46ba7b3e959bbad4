/*
 * Draws the top tab bar's moving indicator and keeps the tab title colors in step with the pager.
 * The owning tab layout feeds each scroll position and fraction into onPageScrolled, which stores
 * them and invalidates, and onDraw uses them. Colors are theme keys from a TabTextProvider: the
 * custom one when set, otherwise defaultColorizer. The title key colors the indicator, the
 * description key the selected text and the label key the unselected text. During a scroll the
 * indicator and both neighbouring titles shift toward the next tab, and at rest the previously
 * selected title is reset and the current one highlighted.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.ColorUtil;

/**
 * Views which appear in the tab strip where {@link StreamingSlidingTabLayout
 * StreamingSlidingTabLayout} shows the tab description.
 */
class StreamingSlidingTabStrip extends LinearLayout {
    /**
     * Allows complete control over the colors drawn in the tab layout. Set via
     * {@link StreamingSlidingTabLayout#setCustomTabColorizer(TabTextProvider)}.
     */
    TabTextProvider colorizer;
    private static final String TOP_MENU_BG_COLOR = ComponentColor.topMenuBg.toString();
    private final int indicatorThickness;
    private final Paint indicatorPaint, bottomPaint;

    /**
     * Remembers the tab and color key last applied while scrolling so the left title is only
     * recolored when either changes; -1 makes the next scroll frame recolor.
     */
    int lastLeftPosition = -1, lastRightPosition = -1;
    int lastSelected = 0;
    String lastLeftText, lastRightText;

    private int selectedPosition;
    private float positionOffset;

    final TabTextArrays defaultColorizer;
    public StreamingSlidingTabStrip(Context context) {
        this(context, null);
    }

    public StreamingSlidingTabStrip(Context context, AttributeSet attrs) {
        super(context, attrs);

        setWillNotDraw(false);

        final float density = getResources().getDisplayMetrics().density;

        defaultColorizer = new TabTextArrays();
        // Until a layout sets its own keys, the indicator uses the top menu background color.
        defaultColorizer.titles = new String[]{TOP_MENU_BG_COLOR};

        // For example, a density of 3 gives a 6 px line.
        indicatorThickness = (int) (2 * density);

        bottomPaint = new Paint();
        indicatorPaint = new Paint();
    }

    final void onPageScrolled(int position, float positionOffset) {
        this.selectedPosition = position;
        this.positionOffset = positionOffset;
        invalidate();
    }

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        final int height = getHeight();
        final int childCount = getChildCount();

        final TabTextProvider colorizer = this.colorizer != null
                ? this.colorizer
                : defaultColorizer;

        // Draw the selection indicator for the current position.
        if (childCount > 0) {
            View selectedTitle = getChildAt(this.selectedPosition);
            int left = selectedTitle.getLeft();
            int right = selectedTitle.getRight();
            int color = Color.parseColor( ThemeManager.getInstance().getColorValue(colorizer.getTitle(this.selectedPosition)));

            // The last tab has no right neighbour, so it is drawn without interpolation even when
            // an offset is reported.
            if (this.positionOffset > 0f && this.selectedPosition < (getChildCount() - 1)) {
                // Pick the indicator color of the nearer tab
                int nextColor = Color.parseColor( ThemeManager.getInstance().getColorValue(colorizer.getTitle(this.selectedPosition + 1)));
                if (color != nextColor) {
                    // The color jumps at the midpoint instead of blending: at offset 0.6 the next
                    // tab's color is used.
                    color = this.positionOffset > .5f ? nextColor : color;
                }

                // Draw the selection indicator using the current position
                // and the position offset
                View nextTitle = getChildAt(this.selectedPosition + 1);
                //Background
                int leftWhile = (int) ((positionOffset * nextTitle.getLeft()) + ((1.0f - positionOffset) * left));
                // Linear interpolation between the two tabs' edges: with the current tab at
                // 0..100, the next at 100..200 and offset 0.25, the indicator spans 25..125.
                int rightWhile = (int) ((positionOffset * nextTitle.getRight()) + ((1.0f - positionOffset) * right));
                left = leftWhile;
                right = rightWhile;

                //Text
                String leftText, rightText;
                // A title keeps its selected color only within the first or last tenth of the
                // swipe; in between both titles show the unselected color.
                if(this.positionOffset < 0.1) leftText = colorizer.getDescription(this.selectedPosition);
                else leftText = colorizer.getLabel(this.selectedPosition);
                if(this.positionOffset > 0.9) rightText = colorizer.getDescription(this.selectedPosition + 1);
                else rightText = colorizer.getLabel(this.selectedPosition + 1);
                if(leftText != lastLeftText && lastLeftPosition == this.selectedPosition
                        || (lastLeftPosition != this.selectedPosition)) {
                    ColorUtil.setTextColor(((TextView) selectedTitle), leftText);
                    lastLeftPosition = this.selectedPosition;
                    lastLeftText = leftText;
                }
                if(rightText != lastRightText && lastRightPosition == (this.selectedPosition + 1)
                        || (lastRightPosition != (this.selectedPosition + 1))) {
                    ColorUtil.setTextColor((TextView) nextTitle, rightText);
                    lastRightPosition = this.selectedPosition;
                    lastLeftText = leftText;
                }
            }else{
                lastLeftPosition = -1;
                lastRightPosition = -1;
            }

            indicatorPaint.setColor(color);
            // The indicator fills the tab area above the bottom line, and the line below it spans
            // the full strip width in the same color.
            canvas.drawRect(left, 0, right, height - this.indicatorThickness, indicatorPaint);

            bottomPaint.setColor(color);
            canvas.drawRect(0, height - this.indicatorThickness, getWidth(), height, bottomPaint);
        }

        //selected
        if ((!isInEditMode() && positionOffset == 0.0) && (lastSelected >= 0)) {
            ColorUtil.setTextColor((TextView) getChildAt(lastSelected), colorizer.getLabel(lastSelected));
            ColorUtil.setTextColor((TextView) getChildAt(selectedPosition), colorizer.getDescription(selectedPosition));
            lastSelected = selectedPosition;
        }
    }

}
