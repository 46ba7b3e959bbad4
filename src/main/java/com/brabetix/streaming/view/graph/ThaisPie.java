/*
 * Draws a pie chart inside a thin ring. Each entry of values becomes a slice whose sweep is its
 * share of the total, coloured by cycling through five pie colour resources; an empty list draws
 * one full disc in the empty colour. onMeasure asks for a 120dp square. onSizeChanged centres the
 * largest square that fits the padded area and insets it to leave room for the ring. onDraw draws
 * the ring and slices inside those bounds. Callers fill the public values list directly, and the
 * view does not redraw by itself when it changes.
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;

import com.brabetix.streaming.ks.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Simple thais pie visualization. Each value of pie is rendered with a specific color
 *
 */
public class ThaisPie extends View {

    /**
     * These are colour resource ids, resolved at draw time. Slice i uses index i % 5, so a sixth
     * slice repeats the first colour.
     */
    private final int sliceColors[] = new int[]{
            R.color.pie_1, R.color.pie_2
            , R.color.pie_3, R.color.pie_4
            , R.color.pie_5};
    /**
     * The list reference is final but its contents are mutable; every constructor creates it with
     * capacity 5.
     */
    public final List<Double> values;

    /**
     * 120dp converted to pixels; onMeasure uses it as the preferred width and height.
     */
    private final float diameter = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            120, getResources().getDisplayMetrics());
    private final float strokeWidth = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
            2, getResources().getDisplayMetrics());
    private final Paint strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();

    public ThaisPie(Context context) {
        super(context);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(R.color.empty_pie));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.empty_pie));
        values = new ArrayList<Double>(5);
    }

    public ThaisPie(Context context, AttributeSet attrs) {
        super(context, attrs);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(R.color.empty_pie));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.empty_pie));
        values = new ArrayList<Double>(5);
    }

    public ThaisPie(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(R.color.empty_pie));
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(R.color.empty_pie));
        values = new ArrayList<Double>(5);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The ring radius is half the bounds width plus 1.5 stroke widths. With the stroke centred
        // on that radius, its outer edge reaches 2 stroke widths beyond the pie, which matches the
        // inset applied in onSizeChanged.
        super.onDraw(canvas);

        //draw the paddings
        canvas.drawCircle(bounds.centerX(), bounds.centerY(),
                (strokeWidth * 3) / 2 + bounds.width() / 2, strokePaint);

        // The early return happens before the total is computed, so an empty list never divides by
        // zero.
        if(values.isEmpty()) {
            this.fillPaint.setColor(getResources().getColor(R.color.empty_pie));
            canvas.drawArc(bounds, 0, 360, true, fillPaint);
            return;
        }

        float degree = 0, startDegree;

        double totalValue = 0;
        for(double v : values) {
            totalValue += v;
        }
        // center the first slice at the top
        startDegree = 270 - (float)(values.get(0) / totalValue) * 360 / 2;

        // startDegree is 270 (the top, since Canvas angles run clockwise from 3 o'clock) minus
        // half the first slice's sweep. Example: if the first value is 25% of the total, its sweep
        // is 90°, so it starts at 225° and spans 225–315°, centred on the top.
        float currentStartDegree = startDegree;

        for(int i = 0; i < values.size(); i++) {
            this.fillPaint.setColor(getResources().getColor(sliceColors[(i % sliceColors.length)]));

            // degree still holds the previous slice's sweep, so adding it first moves the start to
            // where that slice ended. On the first pass it is 0.
            currentStartDegree += degree;
            degree = (float)(values.get(i) / totalValue);
            degree *= 360;

            canvas.drawArc(bounds, currentStartDegree, degree,
                    true, fillPaint);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The preferred size is the 120dp diameter. AT_MOST caps it at the parent's limit, EXACTLY
        // replaces it, and UNSPECIFIED keeps it.
        int w = (int)diameter;
        int h = (int)diameter;

        //Get the width measurement
        int wmode = MeasureSpec.getMode(widthMeasureSpec);
        int wsize = MeasureSpec.getSize(widthMeasureSpec);
        switch (wmode) {
            case MeasureSpec.AT_MOST:
                w = Math.min(w, wsize);
                break;

            case MeasureSpec.EXACTLY:
                w = wsize;
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        //Get the height measurement
        int hmode = MeasureSpec.getMode(heightMeasureSpec);
        int hsize = MeasureSpec.getSize(heightMeasureSpec);
        switch (hmode) {
            case MeasureSpec.AT_MOST:
                h = Math.min(h, hsize);
                break;

            case MeasureSpec.EXACTLY:
                h = hsize;
                break;

            case MeasureSpec.UNSPECIFIED:
            default:
                break;
        }

        setMeasuredDimension(w, h);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int contentWidth = getWidth() - getPaddingLeft() - getPaddingRight();
        int contentHeight = getHeight() - getPaddingTop() - getPaddingBottom();
        // Uses the largest square that fits. For example, a 300×200 content area gives a 200 px
        // square offset 50 px from the left padding.
        int minDimen = Math.min(contentWidth, contentHeight);

        bounds.set(getPaddingLeft() + ((contentWidth - minDimen) / 2),
                getPaddingTop() + ((contentHeight - minDimen) / 2),
                getPaddingLeft() + ((contentWidth - minDimen) / 2) + minDimen,
                getPaddingTop() + ((contentHeight - minDimen) / 2) + minDimen);
        // Shrinking by two stroke widths per side keeps the ring drawn around the pie inside the
        // view.
        bounds.inset(strokeWidth * 2, strokeWidth * 2);
    }

}
