/*
 * Draws two price series, a main "symbol" series and a "compare" series, as filled areas with
 * outlines and per-column tick marks on a shared vertical price scale. setData takes two
 * ListingInfo objects, keeps their item lists and reference values, finds the combined min and
 * max, snaps a price step in setPriceInEachStepY, and fills the axis and pixel-geometry fields
 * that every draw method reads; onDraw then layers frame, x labels, ticks, value labels, y labels,
 * dashed reference lines, lines and areas, and the frame again. plotHeight comes from
 * screenHeight, which only setFitViewWidthHeight or setFitViewWidthHeightForCompareChart set, so
 * one of them should run before setData. Horizontal positions come from stepRatio and columnWidth,
 * with a barGap pixel gap inserted at fixed sample indexes.
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabetix.binary.ListingInfo;
import com.brabetix.binary.ListingItem;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.NumberUtil;

import java.util.ArrayList;
import java.util.List;

public class DualAreaChart extends View {

    /**
     * Share of one column taken by one sample; setData sets 0.05, so floor(1 / stepRatio) gives 20
     * samples per column, and products like i * stepRatio >= 3 mark the break after three columns
     * (index 60).
     */
    public float stepRatio;
    // Related data
    List<ListingItem> symbolData;
    List<ListingItem> compareData;
    public boolean showPercent;
    private ListingInfo quoteData;
    /**
     * When true, the compare ticks, line, area and value label are not drawn, and in percent mode
     * its reference line is not drawn either.
     */
    public boolean hiddenOnGraph;
    // Drawing / Calculation related vars
    private double maxValue;
    private double minValue;
    /**
     * Left edge of the plot in pixels; setData overwrites the dimension value with 20% of the
     * usable width, and every value and y label is right-aligned against it.
     */
    private double leftX;
    private double topY;
    /**
     * Pixel width of one column of numPeriod samples: plotWidth / 6.5, or plotWidth / 10.5 in wide
     * mode.
     */
    private double columnWidth;
    private double stepSize;
    /**
     * Price distance between neighbouring y labels, already snapped by setPriceInEachStepY when
     * the draw methods read it.
     */
    private double priceStep;
    /**
     * Reference value from quote.minLot (compareValue from compare.minLot), drawn as a value label
     * and dashed line; both are forced to 0 in percent mode.
     */
    private double symbolValue;
    private double compareValue;
    private double plotHeight;
    private double plotWidth;
    /**
     * Holds the same pixel value as topY; plotHeight subtracts both, and priceToY's scale relies
     * on them being equal.
     */
    private double bottomY;
    private double volumeMargin;

    /**
     * Extra distance below the plot height at which drawXLabels places its text.
     */
    private double bottomOffset;
    // variable for showing volume
    private double volumeMax;
    // variable for showing y price labels
    private double axisMax;
    private double axisMin;
    /**
     * Recomputed in onDraw just before drawYLabels reads them; NaN makes every overlap comparison
     * in drawYLabels false, so no y label is skipped.
     */
    private float topLabelY; //y of label of symbol data
    private float bottomLabelY; //y of label of compare data

    protected int mode = 0;
    // variable for real screen size
    private int screenWidth;
    private int screenHeight;
    private double widthPx;
    private double heightPx;
    /**
     * Passed to every NumberUtil call; setData forces it to 2.
     */
    private int decimalPlaces;


    private boolean fullScreen;
    /**
     * Copied from quote.active in setData; selects ten label slots, a 10.5-column width and a
     * second session break in the frame.
     */
    private boolean wideMode;
    /**
     * Pixel gap (15dp) inserted at each session break so series segments, ticks, labels and
     * separators on either side stay apart.
     */
    private int barGap;


    @SuppressWarnings("UnusedDeclaration")
    public DualAreaChart(Context context) {
        super(context);
    }

    /**
     * Inflation constructor; readAttributes sets showPercent and full-display layout params.
     */
    public DualAreaChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);

    }

    public DualAreaChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Scans every item's code converted by NumberUtil.toDecimal; an empty list returns
     * Double.MIN_VALUE, the smallest positive double, not a negative number.
     */
    private double getMaxPrice(List<ListingItem> d) {
        double max = Double.MIN_VALUE;
        double temp;
        for (int i = 0; i < d.size(); i++) {
            temp = NumberUtil.toDecimal(d.get(i).code, decimalPlaces);
            if (temp > max) max = temp;
        }
        return max;
    }

    /**
     * Mirror of getMaxPrice; an empty list returns Double.MAX_VALUE, which setData folds away when
     * merging with the other series.
     */
    private double getMinPrice(List<ListingItem> d) {
        double min = Double.MAX_VALUE;
        double temp;
        for (int i = 0; i < d.size(); i++) {
            temp = NumberUtil.toDecimal(d.get(i).code, decimalPlaces);
            if (temp < min) min = temp;
        }
        return min;
    }

    private float priceToY(double price) {
        // maps a price linearly between axisMin and axisMax onto the plot area
        float top = (float) topY + (float) plotHeight;
        // Example: topY = bottomY = 20 and plotHeight = 100 give a base of 120, so axisMin maps to
        // 120 and axisMax to 120 - 100 = 20; axisMax must differ from axisMin, which setData
        // ensures by widening an empty range.
        float newy = top - (float) (((price - axisMin) / (axisMax - axisMin)) * (top - bottomY));
        return newy;
    }

    /**
     * Scales by display density, e.g. density 2 turns 12 into 24 pixels.
     */
    private float dpToPx(float dp) {
        Resources r = getResources();
        float px = dp * r.getDisplayMetrics().density;
        return px;
    }

    /**
     * Measures tight glyph bounds with a fresh default-typeface Paint, so the height depends on
     * the characters, not just the size.
     */
    private float getTextHeight(String text, float ptSize) {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(dpToPx(ptSize));
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.height();
    }

    /**
     * Glyph-bound width plus 3dp of padding, used to right-align labels against leftX.
     */
    private float getTextWidth(String text, float ptSize) {
        Rect rect = new Rect();
        Paint paint = new Paint();
        paint.setTextSize(dpToPx(ptSize));
        paint.getTextBounds(text, 0, text.length(), rect);
        return rect.width() + dpToPx(3);
    }

    /**
     * Only attribute index 0 of R.styleable.DualAreaChart is read, and it sets showPercent. Every
     * other index is ignored.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray a = context.getResources().obtainAttributes(attrs, R.styleable.DualAreaChart);
        try {
            new StringBuilder("Test: ").append(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height"));

            // Only indexes present in the XML are visited, so a missing attribute leaves
            // showPercent false.
            final int N = a.getIndexCount();
            for (int i = 0; i < N; ++i) {
                int attr = a.getIndex(i);
                switch (attr) {
                    case 0: {
                        showPercent = a.getBoolean(attr, false);
                        break;
                    }
                    default:
                        break;
                }
            }
            int width = getResources().getDisplayMetrics().widthPixels;
            int height = getResources().getDisplayMetrics().heightPixels;
            // Plain ViewGroup.LayoutParams sized to the whole display; setChartLayoutParam later
            // replaces them with the parent's own LayoutParams type.
            setLayoutParams(new ViewGroup.LayoutParams(width, height));
            new StringBuilder("Height: ").append(heightPx);
        } finally {
            // release the TypedArray so that it can be reused
            a.recycle();
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    /**
     * Wraps the size in the parent's own LayoutParams type; any other parent type, or no parent,
     * leaves the current params untouched.
     */
    public void setChartLayoutParam(int width, int height) {
        if (getParent() instanceof FrameLayout) {
            setLayoutParams(new FrameLayout.LayoutParams(width, height));
        } else if (getParent() instanceof LinearLayout) {
            setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } else if (getParent() instanceof RelativeLayout) {
            setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }
    }

    private void drawYLabels(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.txt_highlight));
        paint.setTextSize(dpToPx(12));
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        // Integer label count over the axis range, e.g. axisMin 0, axisMax 30 and priceStep 10
        // give four labels at 0, 10, 20 and 30.
        int labelCount = (int) ((axisMax - axisMin) / priceStep) + 1;
        // Heights of the two value labels, measured at size 14, give how far each reaches below
        // its baseline for the overlap test.
        float top_label_last_y = getTextHeight(NumberUtil.formatDecimal(symbolValue, decimalPlaces), 14);
        float bottom_label_last_y = getTextHeight(NumberUtil.formatDecimal(compareValue, decimalPlaces), 14);

        for (int i = 0; i < labelCount; i++) {
            String label = NumberUtil.formatDecimal(axisMin + (priceStep * i), decimalPlaces);
            if(showPercent) label += "%";
            float yPos = priceToY(axisMin + (priceStep * i));
            boolean drawFlag = true;
            float text_width = getTextWidth(label, 12);
            float text_height = getTextHeight(label, 14);

            // skip labels that would overlap the symbol or compare value labels
            if ((yPos + (text_height / 2)) < (topLabelY + top_label_last_y) && (yPos + (text_height / 2)) > (topLabelY - text_height)) {
                drawFlag = false;
            }

            if ((yPos + (text_height / 2)) < (bottomLabelY + bottom_label_last_y) && (yPos + (text_height / 2)) > (bottomLabelY - text_height)) {
                drawFlag = false;
            }
            if (drawFlag) {
                //label needs to be shifted down because y is actually its baseline
                canvas.drawText(label, (float) leftX - text_width - dpToPx(2), yPos + text_height/ 2, paint);
            }
        }
    }

    /**
     * Draws the plot border as left, bottom and right edges only, starting at the same top margin
     * as topY, then vertical separators on both sides of each barGap.
     */
    private void drawAxisFrame(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.txt));
        paint.setStrokeWidth(1);
        paint.setStyle(Paint.Style.STROKE);
        // With stepRatio 0.05, numPeriod is 20 and divWidth is one twentieth of a column.
        int numPeriod = (int) Math.floor(1 / stepRatio);
        float divWidth = (float) (columnWidth / numPeriod);
        Path path = new Path();

        path.moveTo((float) leftX, dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos)));
        path.lineTo((float) leftX, (float) plotHeight + dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos)));
        path.lineTo((float) plotWidth + (float) leftX, (float) plotHeight + dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos)));
        path.lineTo((float) plotWidth + (float) leftX,dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos)));
        canvas.drawPath(path, paint);

        // 3 / stepRatio = 60 samples times divWidth puts this line exactly three columns right of
        // leftX; the next line sits barGap further right, bounding the gap.
        canvas.drawLine((float) (leftX + (3/stepRatio * divWidth) + 0)
                , dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos))
                , (float) (leftX + (3/stepRatio * divWidth) + 0)
                , (float) plotHeight + (float) topY
                , paint);
        canvas.drawLine((float) (leftX + (3/stepRatio * divWidth) + barGap)
                , dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos))
                , (float) (leftX + (3/stepRatio * divWidth) + barGap)
                , (float) plotHeight + (float) topY
                , paint);
        if(wideMode) {
            // Second break after six columns, shifted by the first gap; its closing line is one
            // more barGap to the right.
            canvas.drawLine((float) (leftX + (6/stepRatio * divWidth) + barGap)
                    , dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos))
                    , (float) (leftX + (6/stepRatio * divWidth) + barGap)
                    , (float) plotHeight + (float) topY
                    , paint);
            canvas.drawLine((float) (leftX + (6/stepRatio * divWidth) + barGap + barGap)
                    , dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos))
                    , (float) (leftX + (6/stepRatio * divWidth) + barGap + barGap)
                    , (float) plotHeight + (float) topY
                    , paint);
        }
    }

    /**
     * Dashed (12 px on, 8 px off) line across the plot width at the price's y; percent mode
     * overrides the series colour with the neutral one.
     */
    private void drawHorizontalLine(Canvas canvas, int color, float value) {
        int gridColor = (showPercent) ? getResources().getColor(R.color.txt_unchanged) : color;
        Paint pref = new Paint();
        pref.setColor(gridColor);
        pref.setStrokeWidth(dpToPx((float) 0.6));
        float[] intervals = new float[]{12.0f, 8.0f};
        DashPathEffect dashPath = new DashPathEffect(intervals, 0);
        pref.setPathEffect(dashPath);
        float yAxis = priceToY(value);
        canvas.drawLine((float) leftX, yAxis, (float) (plotWidth + leftX), yAxis, pref);
    }

    private void drawXLabels(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.txt_highlight));
        paint.setTextSize(dpToPx(12));
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        // One string per column index; null entries leave a column unlabeled.
        String[] labels;
        if (wideMode) {
            labels = new String[]{"20", "21", "22", "10", "11", "12", "15", "16", "17", null};
        } else {
            labels = new String[]{"10","11","12","15","16","17", null};
        }
        float barShift = 0;
        int position = (int) plotHeight;
        int bottom = position + (int) bottomOffset;
        for (int i = 0; i < labels.length; i++) {
            // Labels from column 3 on, and again from column 6 on, move right by barGap to match
            // the separators drawn in drawAxisFrame.
            if (i == 3) barShift += barGap;
            if (i == 6) barShift += barGap;
            String str = labels[i];
            if (str != null) {
                int textWidth = (int) getTextWidth(str, 10);
                // Centres label i in its column: leftX + columnWidth * (i + 0.5) minus half the
                // text width, plus any gap shift.
                canvas.drawText(str, (float) (leftX + columnWidth / 2 + (columnWidth * i) - (textWidth / 2) + barShift)
                        , (float) bottom + dpToPx(14), paint);
            }
        }
    }

    /**
     * Strokes a polyline with sample i at x = leftX + i * divWidth + lineShift; it reads
     * data.get(0) unguarded, so onDraw calls it only for non-empty lists.
     */
    private void drawLineSeries(Canvas canvas, List<ListingItem> data, int color) {
        Paint paint = new Paint();
        paint.setStrokeWidth(dpToPx(1));//dp to px
        paint.setColor(color);
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        int numPeriod = (int) Math.floor(1 / stepRatio);
        float divWidth = (float) columnWidth / numPeriod;
        Path path = new Path();
        double value;
        Float lastX;
        float lastY;
        int lineShift = 0;
        lastX = (float) leftX;
        lastY = priceToY(NumberUtil.toDecimal(data.get(0).code, decimalPlaces));
        // the first session break is inserted only once
        boolean isDrawen = false;
        path.moveTo(lastX, lastY);
        for (int i = 1; i < data.size(); i++) {
            value = NumberUtil.toDecimal(data.get(i).code, decimalPlaces);
            // At the first index reaching three columns (60), the line ends at that sample, the
            // gap opens, and the next sample starts a new subpath right of the gap; the path is
            // not reset, so its earlier part is stroked again later.
            if (i * stepRatio >= 3 && !isDrawen) {
                path.lineTo((float) (leftX + (i * divWidth) + lineShift), priceToY(value));
                lineShift += barGap;
                i++;
                if (i >= data.size()) break;
                canvas.drawPath(path, paint);
                value = NumberUtil.toDecimal(data.get(i).code, decimalPlaces);
                path.moveTo((float) (leftX + (i * divWidth) + lineShift), priceToY(value));
                isDrawen = true;
            } else if (i * stepRatio == 6) {
                path.lineTo((float) (leftX + (i * divWidth) + lineShift), priceToY(value));
                lineShift += barGap;
                canvas.drawPath(path, paint);
                i++;
                if (i >= data.size()) break;
                path.reset();
                value = NumberUtil.toDecimal(data.get(i).code, decimalPlaces);
                path.moveTo((float) (leftX + (i * divWidth) + lineShift), priceToY(value));
            } else {
                path.lineTo((float) (leftX + (i * divWidth) + lineShift), priceToY(value));
            }
        }
        if (data != null && data.size() > 0) canvas.drawPath(path, paint);
    }

    /**
     * Draws one vertical tick per column at its centre, from the plot bottom up to the price of
     * the column's middle sample, e.g. indexes 10, 30, 50 with numPeriod 20.
     */
    private void drawTickSeries(Canvas canvas, List<ListingItem> data, int color) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(dpToPx((float) 0.8));
        paint.setStyle(Paint.Style.STROKE);
        int numPeriod = (int) Math.floor(1.0f / stepRatio);
        int lineShift = 0;
        Path path = new Path();
        // plotHeight + bottomY equals the plot bottom because bottomY equals topY.
        path.moveTo(((float) (leftX + columnWidth / 2) + lineShift), (float) plotHeight + (float) bottomY);
        boolean isDrawen = false;
        boolean isDrawen2 = false;

        //begin draw tick
        if (numPeriod / 2 < data.size()) {
            int first_left = numPeriod / 2;
            double value = NumberUtil.toDecimal(data.get(first_left).code, decimalPlaces);
            path.lineTo(((float) (leftX + columnWidth / 2) + lineShift), priceToY(value));
            canvas.drawPath(path, paint);
        }

        path.reset();
        // The path is not reset in the loop, so each drawPath strokes every tick added so far, not
        // only the new one.
        for (int i = numPeriod / 2; i < data.size(); i = i + numPeriod) {
            // Index 70 is the first sampled index past 3 columns and 130 the first past 6.5, so
            // columns 3 and 6 onward gain one and then two barGaps, matching drawXLabels.
            if (i * stepRatio >= 3 && !isDrawen) {
                lineShift += barGap;
                isDrawen = true;
                if (i >= data.size()) break;
            } else if (i * stepRatio >= 6.5 && !isDrawen2) {
                lineShift += barGap;
                isDrawen2 = true;
                if (i >= data.size()) break;
            }
            int first_left = i;
            double value = NumberUtil.toDecimal(data.get(first_left).code, decimalPlaces);
            // i / numPeriod is integer division, giving the column number 0, 1, 2 for indexes 10,
            // 30, 50.
            path.moveTo((float) (leftX + columnWidth / 2 + columnWidth * (i / numPeriod) + lineShift), (float) plotHeight + (float) bottomY);
            path.lineTo((float) (leftX + columnWidth / 2 + columnWidth * (i / numPeriod) + lineShift), priceToY(value));
            canvas.drawPath(path, paint);
        }
    }

    /**
     * Fills the region between the plot bottom and the series, closing each segment down to the
     * baseline at a session break and starting the next one from the baseline right of the gap.
     */
    private void drawAreaSeries(Canvas canvas, List<ListingItem> data, int color) {
        double baseline;
        // The baseline is the plot bottom, the same y priceToY gives for axisMin, so areas fill
        // down to the axis minimum.
        baseline = plotHeight + (float) topY;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        int numPeriod = (int) Math.floor(1 / stepRatio);
        float divWidth = (float) columnWidth / numPeriod;
        float lastY;
        int lineShift = 0;
        boolean isDrawen = false;
        boolean isDrawen2 = false;
        Path path = new Path();
        path.moveTo((float) leftX, (float) baseline);
        double value;
        if (data != null && data.size() > 0) {
            value = NumberUtil.toDecimal(data.get(0).code, decimalPlaces);
            lastY = priceToY(value);
            path.lineTo((float) leftX, lastY);
        }
        for (int i = 1; i < ((data != null) ? data.size() : 0); i++) {
            value = NumberUtil.toDecimal(data.get(i).code, decimalPlaces);
            // At the break the sample at i closes the left segment, then the filled path is drawn
            // and reset before the right segment begins at sample i + 1.
            if (i * stepRatio >= 3 && !isDrawen) {
                isDrawen = true;
                path.lineTo((float) (leftX + (i * divWidth) + lineShift), priceToY(value));
                path.lineTo((float) (leftX + (i * divWidth) + lineShift), (float) baseline);
                lineShift += barGap;
                canvas.drawPath(path, paint);
                i++; // skip first half ps bar
                if (i >= data.size()) break;
                path.reset();
                value = NumberUtil.toDecimal(data.get(i).code, decimalPlaces);
                path.moveTo((float) (leftX + (i * divWidth) + lineShift), (float) baseline);
            } else if (i * stepRatio == 6 && !isDrawen2) {
                isDrawen2 = true;
                path.lineTo((float) (leftX + (i * divWidth) + lineShift), priceToY(value));
                path.lineTo((float) (leftX + (i * divWidth) + lineShift), (float) baseline);
                lineShift += barGap;
                canvas.drawPath(path, paint);
                i++; // skip first half ps bar
                if (i >= data.size()) break;
                path.reset();
                value = NumberUtil.toDecimal(data.get(i).code, decimalPlaces);
                path.moveTo((float) (leftX + (i * divWidth) + lineShift), (float) baseline);
            }
            // Also runs right after a break block, so the sample just skipped to becomes the right
            // segment's first point.
            path.lineTo((float) (leftX + (i * divWidth) + lineShift), priceToY(value));
            // The last sample closes the polygon down to the baseline so the fill has a vertical
            // right edge.
            if (i == data.size() - 1) {
                path.lineTo((float) (leftX + (i * divWidth) + lineShift), (float) baseline);
            }
        }
        if (data != null && data.size() > 0) canvas.drawPath(path, paint);
    }

    public String getInstrument() {
        return (quoteData != null) ? quoteData.title : "";
    }

    public List<ListingItem> getSymbolData() {
        return symbolData;
    }
    public List<ListingItem> getUnderlyingData() {
        return compareData;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        drawAxisFrame(canvas);
        new StringBuilder(" On Graph : ").append(hiddenOnGraph);
        // plotHeight stays 0 until setData computes it, so x labels are not drawn before data
        // arrives.
        if (Math.abs(plotHeight)>0.001) drawXLabels(canvas);//draw time label
        // draw graph start with tick vol
        if (compareData != null && !hiddenOnGraph) drawTickSeries(canvas, compareData, getResources().getColor(R.color.txt_buy));
        if (symbolData != null) drawTickSeries(canvas, symbolData, getResources().getColor(R.color.txt_orange));
        // setData replaces a null ListingInfo with an empty list, so after it both lists are
        // normally non-null and this block runs.
        if (symbolData != null && compareData != null) {
            // Y axis label of symbol and other value

            // symbol value label
            if (Math.abs(symbolValue) > 0.001 || Math.abs(compareValue) > 0.001 || showPercent) {
                int colorLabel;
                int otherColorLabel;
                colorLabel = getResources().getColor(R.color.txt_orange);
                otherColorLabel = getResources().getColor(R.color.txt_buy);
                double tempSymbolValue = symbolValue;
                double tempOtherValue = compareValue;
                Paint paint = new Paint();
                paint.setColor(getResources().getColor(R.color.txt_unchanged));
                paint.setTextSize(dpToPx(12));
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

                // draw symbol value
                String label = NumberUtil.formatDecimal(tempSymbolValue, decimalPlaces);
                if(showPercent) label += "%";
                float text_height = getTextHeight(label, 12);
                float text_width = getTextWidth(label, 12);
                float tempCompareLabelY;
                // Adding half the text height puts each label's baseline so the text is centred on
                // its reference line.
                topLabelY = priceToY(tempSymbolValue) + (text_height / 2);
                tempCompareLabelY = priceToY(tempOtherValue) + (text_height / 2);
                bottomLabelY = tempCompareLabelY;
                // move the labels apart when they would overlap
                if ((bottomLabelY) < (topLabelY + text_height) && (bottomLabelY) > (topLabelY - text_height)) {
                    if (bottomLabelY < topLabelY) {
                        topLabelY = bottomLabelY + text_height;
                    } else if (bottomLabelY > topLabelY) {
                        bottomLabelY = topLabelY + text_height;
                    }
                }

                // If percent graph true set color equal
                if (showPercent) {
                    colorLabel = getResources().getColor(R.color.txt_unchanged);
                    otherColorLabel = getResources().getColor(R.color.txt_unchanged);
                }

                // Draw symbol value
                if (label != null) {
                    paint.setColor(colorLabel);
                    canvas.drawText(label, (float) leftX - text_width - dpToPx(2), topLabelY, paint);
                }

                // Draw other value
                if ((!showPercent || compareData != null && compareData.size() != 0) && !hiddenOnGraph) {
                    label = NumberUtil.formatDecimal(tempOtherValue, decimalPlaces);
                    if(showPercent) label += "%";
                    text_width = getTextWidth(label, 12);
                    if (label != null) {
                        paint.setColor(otherColorLabel);
                        canvas.drawText(label, (float) leftX - text_width - dpToPx(2), bottomLabelY, paint);
                    }
                }
            } else {
                // no value labels are drawn, so no axis label needs to keep clear of them
                topLabelY = Float.NaN;
                bottomLabelY = Float.NaN;
            }

            // Evaluated after the value labels so drawYLabels sees the updated topLabelY and
            // bottomLabelY.
            if (Math.abs(symbolValue) > 0.001 || Math.abs(compareValue) > 0.001 || symbolData.size() > 0 || compareData.size() > 0)
                drawYLabels(canvas);
            // Y horizontal line
            if ((Math.abs(compareValue) > 0.001) || (showPercent && (compareData.size() > 0 && !hiddenOnGraph)))
                drawHorizontalLine(canvas, getResources().getColor(R.color.txt_buy), (float) compareValue);
            if ((Math.abs(symbolValue) > 0.001) || (showPercent && symbolData.size() > 0))
                drawHorizontalLine(canvas, getResources().getColor(R.color.txt_orange), (float) symbolValue);

            // Line series
            if (compareData != null && compareData.size() > 0 && !hiddenOnGraph)
                drawLineSeries(canvas, compareData, getResources().getColor(R.color.txt_buy));
            // Area Series
            if (compareData != null && compareData.size() > 0 && !hiddenOnGraph)
                drawAreaSeries(canvas, compareData, getResources().getColor(R.color.chart_ice));

            // Line series
            if (symbolData != null && symbolData.size() > 0)
                drawLineSeries(canvas, symbolData, getResources().getColor(R.color.txt_orange));
            // Area Series
            if (symbolData != null && symbolData.size() > 0)
                drawAreaSeries(canvas, symbolData, getResources().getColor(R.color.chart_orange));
        }
        drawAxisFrame(canvas);//repaint for overwrite tick list

    }

    /**
     * Stores both series and recomputes every axis and geometry field; it must run before onDraw
     * shows data, and after a setFitView method so screenHeight is set.
     */
    public void setData(ListingInfo quote, ListingInfo compare) {
        // Variable for save to max/min and quoteData
        float quoteMax = 0;
        float quoteMin = 0;
        float quoteValue = 0;
        float eqtyMax = 0;
        float eqtyMin = 0;
        float eqtyValue = 0;
        if (quote != null) {
            symbolData = quote.items;
            decimalPlaces = 2; // decimal places forced to 2
            // The reference value is read from minLot with the forced two decimals.
            quoteValue = (float) NumberUtil.toDecimal(quote.minLot, decimalPlaces);
            volumeMax = quote.count;
            new StringBuilder("Reloaded with not null data : ").append(quote.title);
        } else {
            symbolData = new ArrayList<ListingItem>();
        }
        if (compare != null) {
            compareData = compare.items;
            decimalPlaces = 2; // decimal places forced to 2
            eqtyValue = (float) NumberUtil.toDecimal(compare.minLot, decimalPlaces);
            volumeMax = compare.count;
            new StringBuilder("Reloaded with not null data : ").append(compare.title);
        } else {
            compareData = new ArrayList<ListingItem>();
        }
        // Find maximum volume
        if (quote != null && compare != null) {
            if (quote.count > compare.count) {
                volumeMax = quote.count;
            } else {
                volumeMax = compare.count;
            }
        }
        // Percent graph
        if(showPercent) {
            quoteValue = 0;
            eqtyValue = 0;
        }
        // Calculate max and min
        if(symbolData == null && compareData == null) {
            if((Math.abs(quoteValue) > 0.0001) && (Math.abs(eqtyValue) < 0.0001)){
                quoteMax = quoteValue;
                quoteMin = quoteValue;
                eqtyMax = quoteValue;
                eqtyMin = quoteValue;
            } else {
                quoteMax = 0;
                quoteMin = Float.MAX_VALUE;
                eqtyMax = 0;
                eqtyMin = Float.MAX_VALUE;
            }

            if((Math.abs(eqtyValue) > 0.0001) && (Math.abs(quoteValue) < 0.0001)) {
                quoteMax = eqtyValue;
                quoteMin = eqtyValue;
                eqtyMax = eqtyValue;
                eqtyMin = eqtyValue;
            }
            if((Math.abs(eqtyValue) > 0.0001) && (Math.abs(quoteValue) > 0.0001)) {
                quoteMax = quoteValue;
                quoteMin = quoteValue;
                eqtyMax = eqtyValue;
                eqtyMin = eqtyValue;
            }
        } else if(symbolData != null && compareData == null) {
            quoteMax = (float) getMaxPrice(symbolData);
            quoteMin = (float) getMinPrice(symbolData);
            eqtyMax = eqtyValue;
            eqtyMin = eqtyValue;
        } else if (symbolData == null && compareData != null) {
            eqtyMax = (float) getMaxPrice(compareData);
            eqtyMin = (float) getMinPrice(compareData);
            quoteMax = quoteValue;
            quoteMin = quoteValue;
        } else {
            // With an empty list its max becomes 0 and its min Infinity once cast to float, so the
            // merge below picks the other series, e.g. compare 10 to 20 gives a range of 10 to 20.
            quoteMax = (float) getMaxPrice(symbolData);
            quoteMin = (float) getMinPrice(symbolData);
            eqtyMax = (float) getMaxPrice(compareData);
            eqtyMin = (float) getMinPrice(compareData);
        }
        // eqtyMin / eqtyMax now keep the overall min and max
        eqtyMin = (quoteMin > eqtyMin) ? eqtyMin : quoteMin;
        eqtyMax = (quoteMax < eqtyMax) ? eqtyMax : quoteMax;
        if (quote != null) {
            wideMode = quote.active;
        } else {
            wideMode = false;
        }
        new StringBuilder("Max:").append(eqtyMax).append(" Min: ").append(eqtyMin);
        boolean wideMode = this.wideMode;
        //assign to global var
        symbolValue = quoteValue;
        compareValue = eqtyValue;
        maxValue = eqtyMax;
        minValue = eqtyMin;

        // Both margins use the same dimension, which priceToY and drawTickSeries depend on.
        topY = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos));
        bottomY = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos));
        leftX = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_x_pos));
        volumeMargin = dpToPx(getResources().getDimension(R.dimen.vol_graph_margin));
        bottomOffset = dpToPx(getResources().getDimension(R.dimen.bottom_offsetY));
        // Taken from the setFitView methods; it stays 0 if neither has run.
        heightPx = screenHeight;
        widthPx = getResources().getDisplayMetrics().widthPixels;
        widthPx -= dpToPx(getResources().getDimension(R.dimen.fragment_border_padding));
        this.wideMode = wideMode;
        // Example: widthPx 1000 gives leftX 200 and plotWidth 800, leaving a fifth of the width
        // for value and y labels.
        leftX = widthPx*0.2;
        // shift labels right in percent mode
        if (showPercent) leftX += 20;
        plotWidth = widthPx - leftX;
        // Height left after top and bottom margins.
        plotHeight = heightPx - bottomY - topY;
        stepRatio = 5 / 100f;
        int priceStepCount;
        // Percent mode spreads the range over seven label steps, otherwise three.
        if(showPercent){
            priceStepCount = 7;
        } else {
            priceStepCount = 3;
        }
        priceStep = (maxValue - minValue) / priceStepCount;
        new StringBuilder("Price in Each Step Y: ").append(priceStep);
        barGap = (int)dpToPx(15);
        // setPriceInEachStepY reads the priceStep field just assigned, not its argument; e.g. max
        // 105 and min 92 give 13 / 3 = 4.33, snapped to 5.
        setPriceInEachStepY((float) (maxValue - minValue) / priceStepCount);
        new StringBuilder("Price in Each Step Y2: ").append(priceStep);
        // Continuing that example, the axis becomes 90 to 105, floored and ceiled to multiples of
        // 5.
        axisMin = Math.floor(minValue / priceStep)*priceStep;
        axisMax = Math.ceil(maxValue / priceStep)*priceStep;
        // A flat range, e.g. both extremes 50, gives a raw step of 0 snapped to 5 and an axis
        // widened to 45 to 55, so priceToY never divides by zero.
        if(Math.abs(axisMin-axisMax)<0.001) {
            axisMin = Math.floor(minValue / priceStep)*priceStep - priceStep;
            axisMax = Math.ceil(maxValue / priceStep)*priceStep + priceStep;
        }
        // With non-negative reference values outside percent mode, a negative axisMin turns the
        // range into 0 to the magnitude of the old minimum.
        if(symbolValue>=0 && compareValue>=0 && !showPercent && axisMin<0) {
            axisMax = -axisMin;
            axisMin = 0;
        }
        int priceStepCountPlus1 = (int) ((axisMax - axisMin) / priceStep);
        stepSize = ((axisMax - axisMin) / priceStepCountPlus1);
        // Each column holds numPeriod samples, e.g. plotWidth 800 in normal mode gives columns of
        // about 123 pixels.
        if (wideMode) {
            columnWidth = plotWidth / 10.5;
        } else {
            columnWidth = plotWidth / 6.5;
        }
    }

    /**
     * Sizes the view to the full display width and either a 4.5th of the display height (e.g. 1800
     * gives 400) or the height minus 180dp when fullScreen is set.
     */
    public void setFitViewWidthHeight(){
        screenWidth = getResources().getDisplayMetrics().widthPixels;
        if (!fullScreen){
            screenHeight = (int) (getResources().getDisplayMetrics().heightPixels/4.5);
        } else {
            screenHeight = (int) (getResources().getDisplayMetrics().heightPixels - dpToPx(180));
        }

        new StringBuilder("Display Width: ").append(screenWidth);
        new StringBuilder("Display Height: ").append(screenHeight);
        setChartLayoutParam(screenWidth,screenHeight);
    }

    /**
     * Uses the default display's size: full width and 40% of its height, e.g. 2000 gives 800.
     */
    public void setFitViewWidthHeightForCompareChart(){
        Display display = ((WindowManager) this.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int displayHeight = size.y;

        screenWidth = getResources().getDisplayMetrics().widthPixels;
        screenHeight = (int) (displayHeight * 0.4);

        new StringBuilder("Display Width: ").append(screenWidth);
        new StringBuilder("Display Height: ").append(screenHeight);

        setChartLayoutParam(screenWidth,screenHeight);
    }

    @SuppressWarnings("UnusedDeclaration")
    public void setOptionData() {
    }

    /**
     * Snaps the priceStep field, not the argument, to a round value: 0 becomes 5, 0.07 becomes
     * 0.05, 0.3 becomes 0.25, 3.2 becomes 4, 12 becomes 10 and 35 becomes 25; negative steps fall
     * into the 0.05 case.
     */
    public void setPriceInEachStepY(float priceInEachStepY) {
        if (priceStep == 0) {
            priceStep = 5.0;
        } else if (priceStep < 0.1) {
            priceStep = .05;
        } else if (priceStep < 0.2) {
            priceStep = 0.1;
        } else if (priceStep < 0.25) {
            priceStep = 0.2;
        } else if (priceStep < 0.5) {
            priceStep = 0.25;
        } else if (priceStep < 5) {
            priceStep = Math.ceil(priceStep);
        } else if (priceStep < 10) {
            priceStep = 5;
        } else if (priceStep < 20) {
            priceStep = 10;
        } else if (priceStep < 30) {
            priceStep = 15;
        } else if (priceStep < 40) {
            priceStep = 25;
        } else if (priceStep < 100) {
            priceStep = 50;
        } else if (priceStep < 150) {
            priceStep = 100;
        } else if (priceStep < 200) {
            priceStep = 150;
        } else if (priceStep < 250) {
            priceStep = 200;
        } else {
            // Steps of 250 and above are split into mantissa and power of ten, e.g. 320 has
            // mantissa 3.2 and becomes 500, while 900 becomes 1000.
            int exponent = (int) Math.floor(Math.log10(priceStep));
            double multiplied = priceStep / Math.pow(10, exponent);
            if (multiplied <= 2.5) {
                priceStep = 2.5 * Math.pow(10, exponent);
            } else if (multiplied <= 5) {
                priceStep = 5 * Math.pow(10, exponent);
            } else if (multiplied <= 10) {
                priceStep = 10 * Math.pow(10, exponent);
            }
        }
    }

}
