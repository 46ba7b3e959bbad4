/*
 * Draws a horizontal bar that grows out of a zero point: to the right in the gain colour for
 * positive values, to the left in the loss colour for negative ones. onSizeChanged stores the
 * padded content area in barBounds. onDraw places the zero point within it by the ratio of
 * |minValue| to the whole range, then fills a share of that side in proportion to barValue, capped
 * at the side's edge. Both paint colours come from ThemeManager at construction time. The setters
 * only store values, so callers must trigger a redraw for a change to show.
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

public class ThaisBar extends View {

    private final Paint gainPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint lossPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF barBounds = new RectF();

    /**
     * The default range of −100..100 puts zero in the middle, and the default barValue of 100
     * fills the whole right half.
     */
    public float barValue   = 100;
    public float maxValue   = 100;
    public float minValue   = -100;

    public ThaisBar(Context context) {
        super(context);

        gainPaint.setStyle(Paint.Style.FILL);
        gainPaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.gainer));
        lossPaint.setStyle(Paint.Style.FILL);
        lossPaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.loser));
    }

    public ThaisBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        gainPaint.setStyle(Paint.Style.FILL);
        gainPaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.gainer));
        lossPaint.setStyle(Paint.Style.FILL);
        lossPaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.loser));
    }

    public ThaisBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        gainPaint.setStyle(Paint.Style.FILL);
        gainPaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.gainer));
        lossPaint.setStyle(Paint.Style.FILL);
        lossPaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.loser));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // share of the width that lies left of the zero point
        float zeroRatio = Math.abs(minValue) / (Math.abs(minValue) + maxValue);
        // zeroRatio is |min| / (|min| + max). For −100..100 that is 0.5, so zero sits at the
        // centre; for −50..150 it is 0.25. In a 200 px wide bar the zero point lands 100 px or 50
        // px from the left.
        float zeroXPos = barBounds.left + (barBounds.width() * zeroRatio);

        Paint paint = barValue > 0 ? gainPaint : lossPaint;

        if(barValue > 0) {
            // Values above maxValue are capped at the full right side. Example: barValue 50 with
            // max 100 gives 0.5, times (1 − 0.5) = 0.25 of the width, which is 50 px right of zero
            // in a 200 px bar.
            float progress = Math.min(barValue / maxValue, 1.f);
            progress *= 1 - zeroRatio; //apply progress to the available progress bounds
            canvas.drawRect(
                    zeroXPos,
                    barBounds.top,
                    zeroXPos + (barBounds.width() * progress),
                    barBounds.bottom, paint);
        }

        else if(barValue < 0) {
            // barValue and minValue are both negative here, so the ratio is positive. For example,
            // −25 / −100 = 0.25, times zeroRatio 0.5 = 0.125 of the width, drawn leftward from
            // zero. A barValue of exactly 0 matches neither branch and draws nothing.
            float progress = Math.min(barValue / minValue, 1.f);
            progress *= zeroRatio; //apply progress to the available progress bounds
            canvas.drawRect(
                    zeroXPos - (barBounds.width() * progress),
                    barBounds.top,
                    zeroXPos,
                    barBounds.bottom, paint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w;
        int h;

        //Get the width measurement
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);
        // Only EXACTLY gives a non-zero width; AT_MOST takes min(0, size), which is 0, and
        // UNSPECIFIED is 0. The view therefore needs fixed dimensions in its layout to be visible.
        switch (wmode) {
            case MeasureSpec.AT_MOST:
                w = Math.min(0, wsize);
                break;

            case MeasureSpec.EXACTLY:
                w = wsize;
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                w = 0;
                break;
        }

        //Get the height measurement
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);
        // The height follows the same rule as the width: only an EXACTLY spec yields a non-zero
        // size.
        switch (hmode) {
            case MeasureSpec.AT_MOST:
                h = Math.min(0, hsize);
                break;

            case MeasureSpec.EXACTLY:
                h = hsize;
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                h = 0;
                break;
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // barBounds is the content area inside the padding; onDraw measures the zero point and bar
        // lengths against it.
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        barBounds.set(
                getPaddingLeft(),
                getPaddingTop(),
                getPaddingLeft() + contentWidth,
                getPaddingTop() + contentHeight);
    }

    /**
     * Sets the current bar value to visualize. The bar will be visualize in gainer or loser
     * depending on the value sign.
     */
    public void setBarValue(float value) {
        this.barValue = value;
    }

    /**
     * Sets the maximum value of this thais bar.
     */
    public void setMaxValue(float value) {
        this.maxValue = value;
    }

    /**
     * Sets the minimum value of this thais bar. This value is compared as a signed value.
     * The default value is -100.
     */
    public void setMinValue(float value) {
        this.minValue = value;
    }


}
