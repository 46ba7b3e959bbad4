/*
 * Plots a price history as a line over a filled area. Date labels run along the bottom, price
 * labels sit to the left, and vertical tick lines rise from the baseline to sampled points. Each
 * price comes from a HolidayEntry's code converted by NumberUtil.toDecimal with decimalPlaces, and
 * the entry's index sets its X position. Callers run setFitViewWidthHeight first to record
 * screenHeight, then setDataPrice, which caches the min and max and calls computeScale.
 * computeScale fixes the axis range, label step and spacing that scaleY and every drawing method
 * read. onDraw returns at once until prices is set.
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabetix.binary.HolidayEntry;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.NumberUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

public class HistoricalAreaGraph extends View {

    /**
     * Read by every drawing method; a null value makes onDraw draw nothing.
     */
    public List<HolidayEntry> prices;
    public int decimalPlaces;
    private float chartHeight;
    /**
     * bottomY + topMargin is the baseline Y where axisMin sits, and graphTop is the Y where
     * axisMax sits.
     */
    private float topMargin, bottomY, graphTop;
    private float chartWidth, leftX, rightX, rightMargin;
    // height/price of each step in Y axis
    private float priceInEachStepY;
    /**
     * maxPrice and minPrice are cached by setDataPrice. axisMin and axisMax are the label range
     * chosen in computeScale. stepX is the pixel distance between neighbouring entries.
     */
    private float maxPrice, minPrice, stepY, stepX, axisMax, axisMin;
    /**
     * screenHeight is set by setFitViewWidthHeight and becomes chartHeight in computeScale.
     */
    private int screenHeight, screenWidth;

    public List<HolidayEntry> getData() {
        return prices;
    }

    public HistoricalAreaGraph(Context context) {


        super(context);

    }

    /**
     * The height is parsed from the android:layout_height attribute text with "dip" removed, then
     * converted to pixels. A value that is missing or written in another unit cannot be parsed.
     * computeScale later replaces this height with screenHeight.
     */
    public HistoricalAreaGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.chartHeight = dpToPx(Float.parseFloat(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height").toString().replace("dip", "")));

    }

    public HistoricalAreaGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.chartHeight = dpToPx(Float.parseFloat(attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height").toString().replace("dip", "")));
    }

    /**
     * Linear map from axisMin at the baseline (bottomY + topMargin) to axisMax at graphTop. For
     * example, axis 100..200, baseline 500 and graphTop 50 put a price of 150 at 500 - 0.5 * 450 =
     * 275.
     */
    private float scaleY(double value) {
        float height = (float) ((value - axisMin) / (axisMax - axisMin) * (bottomY + topMargin - graphTop));
        return bottomY + topMargin - height;
    }

    private float textHeight(String text) {
        Paint paint = new Paint();
        paint.setTextSize(dpToPx(12f));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Starts at the first price at leftX and joins each later price stepX further right. The list
     * must not be empty, because the first entry is read before the loop.
     */
    private void drawLinePath(Canvas canvas){
        Paint linePaint = new Paint();
        linePaint.setStrokeWidth(dpToPx(1.2f));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setColor(getContext().getResources().getColor(R.color.txt_gain));
        int i = 0;
        Path path = new Path();
        path.moveTo(leftX, scaleY(NumberUtil.toDecimal(prices.get(i).code, decimalPlaces)));
        for (i = 1; i < prices.size(); i++) {
            double value = NumberUtil.toDecimal(prices.get(i).code, decimalPlaces);
            path.lineTo(leftX + stepX * i, scaleY(value));
        }
        canvas.drawPath(path, linePaint);
    }

    // Convert dpToPx
    private float dpToPx(float dp){
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return dp * scale;
    }

    private float textWidth(String txt){
        float fontSize = dpToPx(12f);
        Paint textPaint = new Paint();
        textPaint.setTextSize(fontSize);
        Rect bounds = new Rect();
        textPaint.getTextBounds(txt, 0, txt.length(), bounds);
        // The extra 3dp gives a small gap when the width is used to place text beside a point or
        // axis.
        float txtW = bounds.width() + dpToPx(3);
        return txtW;
    }

    /**
     * Closes a shape from the baseline under the first point, up through every price, and back
     * down to the baseline under the last point, then fills it.
     */
    private void drawAreaFill(Canvas canvas){
        float bottom = bottomY + topMargin;
        Paint linePaint = new Paint();
        linePaint.setStyle(Paint.Style.FILL);
        linePaint.setColor(getContext().getResources().getColor(R.color.chart_gain));
        Path path = new Path();

        path.moveTo(leftX, bottom);
        int i = 0;
        double value = NumberUtil.toDecimal(prices.get(i).code, decimalPlaces);
        path.lineTo(leftX, scaleY(value));
        for (i = 1; i < prices.size(); i++) {
            value = NumberUtil.toDecimal(prices.get(i).code, decimalPlaces);
            path.lineTo(leftX + stepX * i, scaleY(value));
        }
        path.lineTo(leftX + stepX * (prices.size() - 1), bottom);
        canvas.drawPath(path, linePaint);
    }

    private void drawTicks(Canvas canvas){
        Paint paint = new Paint();
        float strokeWidth = dpToPx(0.9f);
        float startY = bottomY + topMargin;
        paint.setStrokeWidth(strokeWidth);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(getResources().getColor(R.color.txt));

        // Picks about eight sample points. For example, 40 prices give a step of 5 starting at 2,
        // so ticks fall at 2, 7 and so on up to 37. Fewer than 8 prices give a step of 1, so every
        // point gets a tick. onDraw samples the same indexes, so the ticks line up under the date
        // labels.
        int step = prices.size() / 8;

        step = step == 0 ? 1 : step;


        int startIdx =  step / 2;
        int i = startIdx;
        Path path = new Path();
        for(; i < prices.size(); i += step){

            // Each tick is its own path, drawn and then reset, so one tick never joins the next.
            path.moveTo(leftX + stepX * i, startY);
            double value = NumberUtil.toDecimal(prices.get(i).code, decimalPlaces);
            path.lineTo(leftX + stepX * i, scaleY(value));

            canvas.drawPath(path, paint);
            path.reset();
        }

    }
    /**
     * Draws one label per step from axisMin up to axisMax, with the right end just left of leftX
     * and the text centred on its Y. For example, axis 100..200 with step 25 gives 5 labels.
     */
    private void drawPriceLabels(Canvas canvas) {

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.txt_highlight));

        paint.setTextSize(dpToPx(12f));
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(typeface);

        int numDeci = (int)((axisMax - axisMin) / priceInEachStepY) + 1;
        for(int indx =0; indx < numDeci; indx++){
            double value = axisMin + (priceInEachStepY * indx);
            String txt = NumberUtil.formatDecimal(value, decimalPlaces);
            float y = scaleY(value);
            float txtW = textWidth(txt);
            float txtH = textHeight(txt);

            canvas.drawText(txt, leftX - txtW, y + txtH / 2.0f, paint);
        }
    }

    private double getMax(){
        // Starts at -Double.MAX_VALUE so negative prices are handled; an empty list returns it.
        double maxPrice = -Double.MAX_VALUE;
        for (int i = 0; i < prices.size(); i++) {
            double p = NumberUtil.toDecimal(prices.get(i).code, decimalPlaces);
            if (p > maxPrice) {
                maxPrice = p;
            }
        }
        return maxPrice;
    }

    private double getMin(){
        // Starts at Double.MAX_VALUE, which is returned unchanged for an empty list.
        double minPrice = Double.MAX_VALUE;
        for (int i = 0; i < prices.size(); i++) {
            double p = NumberUtil.toDecimal(prices.get(i).code, decimalPlaces);
            if (p < minPrice) {
                minPrice = p;
            }
        }
        return minPrice;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        if (prices == null) {
            return;
        }

        Paint tiPaint = new Paint();
        tiPaint.setColor(getResources().getColor(R.color.txt_highlight));
        tiPaint.setTextSize(dpToPx(12f));
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        tiPaint.setTypeface(typeface);

        // Uses the same sampling as drawTicks, so each date label sits under a tick.
        int step = prices.size() / 8;

        step = step == 0 ? 1 : step;

        int startIdx =  step / 2;
        // The Calendar keeps today's year and time. Only the day and month come from the entry,
        // with the month reduced by one because Calendar months start at zero. For example, month
        // 3 and day 15 format as "15 Mar" in an English locale.
        SimpleDateFormat month_date = new SimpleDateFormat("d MMM");
        for(int i = startIdx; i < prices.size(); i+=step){
            byte m = prices.get(i).month ;
            byte d = prices.get(i).day;
            java.util.Calendar cal = java.util.Calendar.getInstance();
            cal.set(java.util.Calendar.DATE, d);
            cal.set(java.util.Calendar.MONTH, m-1);
            String month_name = month_date.format(cal.getTime());

            String txt = month_name;
            float txtW = textWidth(txt);
            textWidth(txt);
            // Centres the label under the point's X and places it 10dp below the axisMin baseline.
            float startTxtX = leftX + (stepX * i) - (txtW / 2);
            float startTxtY = scaleY(axisMin) + dpToPx(10);

            canvas.drawText(txt, startTxtX, startTxtY , tiPaint);
        }




        drawPriceLabels(canvas);

        // The line and fill read the first entry, so they are only drawn when there is data. The
        // tick loop simply does not run for an empty list.
        if(getData().size() > 0){
            drawLinePath(canvas);
            drawAreaFill(canvas);
        }
        drawTicks(canvas);

    }

    public void setChartLayoutParam(int width, int height) {

        if (this.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            setLayoutParams(layoutParams);
        } else if (this.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            this.setLayoutParams(layoutParams);
        } else if (this.getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(width, height);
            this.setLayoutParams(layoutParams);
        }

    }

    /**
     * Recomputes margins and plot width, then chooses the Y label step and axis range from
     * minPrice and maxPrice. Finally it sets the pixel spacing. prices must already be set, and
     * screenHeight should be set by setFitViewWidthHeight.
     */
    public final void computeScale(float step){

        this.topMargin = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos));
        this.graphTop = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos));
        this.leftX = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_x_pos));

        this.rightMargin = dpToPx(getResources().getDimension(R.dimen.vol_graph_margin));
        chartHeight = screenHeight;
        chartWidth = getResources().getDisplayMetrics().widthPixels - dpToPx(40) - rightMargin;

        // Overrides the resource-based leftX, reserving 12% of the width for price labels.
        leftX = chartWidth * 0.12f;
        rightX = chartWidth - leftX;
        // Leaves room under the plot for one line of date text.
        bottomY = chartHeight - textHeight("Hp") - topMargin;
        if(chartWidth == 0) {
            rightX = dpToPx(getResources().getDimension(R.dimen.big_area_graph_width));
            bottomY = dpToPx(getResources().getDimension(R.dimen.big_area_graph_height)) - graphTop;
        }

        // A caller-supplied step is enlarged in whole multiples until the range spans at most 4
        // steps. For example, prices 100..190 with step 10 grow to step 30, since 90 / 30 = 3, and
        // the axis becomes 90..210.
        if (Math.abs(step) > 0.0001f) {
            float priceDiff = maxPrice - minPrice;
            priceInEachStepY = step;
            while ( (priceDiff / priceInEachStepY) > 4.0) {
                priceInEachStepY = priceInEachStepY + step;
            }
            // A flat series has no range, so the axis is built around the single price and spans
            // six steps. The axis does not drop below zero when the price is non-negative and
            // within one step of zero.
            if (maxPrice == minPrice) {
                if (minPrice >= 0) {
                    if( (minPrice - priceInEachStepY) > 0) {
                        axisMin = minPrice - priceInEachStepY;
                        axisMax = maxPrice + priceInEachStepY * 5;
                    } else {
                        axisMin = minPrice;
                        axisMax = maxPrice + priceInEachStepY * 6;
                    }

                } else {
                    axisMin = minPrice - priceInEachStepY;
                    axisMax = maxPrice + priceInEachStepY * 5;
                }
            } else {
                axisMin = (float) Math.floor(minPrice / priceInEachStepY) * priceInEachStepY;
                axisMax = (float) Math.ceil(maxPrice / priceInEachStepY) * priceInEachStepY;

            }
        }else {
            // With no step given, a fifth of the range is assigned to priceInEachStepY first.
            // setPriceInEachStepY rounds the value held in that field, not its argument, so the
            // order matters here.
            priceInEachStepY = (maxPrice - minPrice) / 5;
            setPriceInEachStepY((maxPrice - minPrice) / 5 );
            axisMin = (float) Math.floor(minPrice / priceInEachStepY) * priceInEachStepY;
            axisMax = (float) Math.ceil(maxPrice / priceInEachStepY) * priceInEachStepY;
            // This holds whenever axisMin does not exceed axisMax, so the axis is widened by two
            // steps on each side, then clamped at 0 for non-negative prices. For example, prices
            // 100..190 give a step of 18, rounded to 10, so the axis runs 80..210.
            if( (axisMin - axisMax) <= 0) {
                axisMin = ((float) Math.floor(minPrice / priceInEachStepY) * priceInEachStepY) - (priceInEachStepY * 2);
                axisMax = ((float) Math.ceil(maxPrice / priceInEachStepY) * priceInEachStepY) + (priceInEachStepY * 2);
                if (minPrice >= 0) {
                    // The Y-axis will start at 0
                    if(axisMin < 0) {
                        axisMin = 0;
                    }
                }
            }
        }

        int numDeci = (int) ((axisMax - axisMin) / priceInEachStepY);
        stepY = (bottomY - topMargin - graphTop) / numDeci;

        // Spreads every entry across the width up to rightX minus rightMargin.
        stepX = (rightX - rightMargin) / prices.size();

    }

    /**
     * A null list is ignored and the previous data and scale are kept. Otherwise the extremes are
     * cached before computeScale reads them.
     */
    public void setDataPrice(List<HolidayEntry> prices, float step) {

        if (prices != null) {
            this.prices =  prices;
            maxPrice = (float) getMax();
            minPrice = (float) getMin();

            computeScale(step);
        }
    }

    /**
     * The height is the screen height minus 180dp, stored in screenHeight for computeScale. The
     * leftX, rightX and bottomY set here are recomputed by the next computeScale call.
     */
    public void setFitViewWidthHeight() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;

        screenWidth = width;

        height = (int) (height - dpToPx(180));
        screenHeight = height;

        /* Set Width/Height Layout */
        setChartLayoutParam(width, height);
        this.chartHeight = height;
        chartWidth = getResources().getDisplayMetrics().widthPixels ;
        chartWidth -= dpToPx(getResources().getDimension(R.dimen.fragment_border_padding));

        leftX = chartWidth * 0.2f;
        rightX = chartWidth - leftX;
        bottomY = chartHeight - graphTop - topMargin;
    }

    /**
     * Rounds priceInEachStepY to a readable step. For example, 0.07 becomes 0.05, 3.2 becomes 4, 7
     * becomes 5 and 27 becomes 15. Values from 250 upward round up to 2.5, 5 or 10 times their
     * power of ten, so 420 becomes 500 and 250 stays 250. Zero becomes 5.
     */
    public void setPriceInEachStepY(float pricePerStep){
        if(priceInEachStepY == 0) {
            priceInEachStepY = 5;
        }else if(priceInEachStepY < 0.1) {
            priceInEachStepY = 0.05f;
        }else if(priceInEachStepY >= 0.1 && priceInEachStepY < 0.25) {
            priceInEachStepY = 0.10f;
        }else if(priceInEachStepY >= 0.25 && priceInEachStepY < 0.50) {
            priceInEachStepY = 0.25f;
        }else if(priceInEachStepY >= 0.5 && priceInEachStepY < 5.0) {
            priceInEachStepY = (float)Math.ceil(priceInEachStepY);
        }else if(priceInEachStepY >= 5.0 && priceInEachStepY < 10) {
            priceInEachStepY = (float) 5.0;
        }else if(priceInEachStepY >= 10 && priceInEachStepY < 20) {
            priceInEachStepY = (float) 10;
        }else if(priceInEachStepY >= 20 && priceInEachStepY < 30) {
            priceInEachStepY = (float) 15;
        }else if(priceInEachStepY >= 30 && priceInEachStepY < 40) {
            priceInEachStepY = (float) 25;
        }else if(priceInEachStepY >= 40 && priceInEachStepY < 100) {
            priceInEachStepY = (float) 50;
        }else if(priceInEachStepY >= 100 && priceInEachStepY < 150) {
            priceInEachStepY = (float) 100;
        }else if(priceInEachStepY >= 150 && priceInEachStepY < 200) {
            priceInEachStepY = (float) 150;
        }else if(priceInEachStepY >= 200 && priceInEachStepY < 250) {
            priceInEachStepY = (float) 200;
        }else {
            // round up to 2.5, 5 or 10 times the power of ten
            float logDiff = (float) Math.floor(Math.log10(priceInEachStepY));
            double magPow =  Math.pow(10,logDiff);
            float magMsdRounded = priceInEachStepY / (float)magPow;
            if(magMsdRounded <= 2.5){
                priceInEachStepY = (float) Math.pow(10,logDiff) * 2.5f;
            }else if(magMsdRounded > 2.5 && magMsdRounded <= 5){
                priceInEachStepY = (float) Math.pow(10,logDiff) * 5f;
            }else if(magMsdRounded > 5 && magMsdRounded <= 10){
                priceInEachStepY = (float) Math.pow(10,logDiff) * 10f;
            }else{
                Log.e("Set Price In Each Step error", "Sth Error");
            }

        }
    }

}
