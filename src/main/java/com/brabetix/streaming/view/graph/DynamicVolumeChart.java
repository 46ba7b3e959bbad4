/*
 * Draws a bar chart of traded volume. setData merges consecutive intraday points into bars and
 * stores them in the shared VolumeChartConfig. setFitViewWidthHeight sizes the view and fixes the
 * plot rectangle. onDraw then paints the Y-axis labels, the horizontal grid lines and finally the
 * bars. indexToX and valueToY depend on values written by both setData and setFitViewWidthHeight.
 * setData should come first, because the label offset is derived from the label width that setData
 * measures.
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabetix.binary.IntradayChart;
import com.brabetix.binary.IntradayChartData;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.graph.config.VolumeChartConfig;
import com.brabetix.streaming.view.graph.config.TimeSlotInfo;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class DynamicVolumeChart extends View {

    /**
     * Set only from layout attributes. When true, setFitViewWidthHeight makes the view a quarter
     * of the screen height instead of a seventh.
     */
    boolean compactMode;
    /**
     * Holds the data, colours and geometry read by every drawing method; it is created in
     * initChart.
     */
    public VolumeChartConfig chartModel;

    /**
     * Built in code, so no attributes are read and compactMode keeps its default of false.
     */
    public DynamicVolumeChart(Context context) {
        super(context);
        initChart(context);
    }

    public DynamicVolumeChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        initChart(context);
        readAttributes(context, attrs);
    }

    public DynamicVolumeChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initChart(context);
        readAttributes(context, attrs);
    }

    private float dpToPx(float dp){
        // Get the screen's density scale
        final float scale = getResources().getDisplayMetrics().density;
        // Convert the dps to pixels, based on density scale
        return dp * scale;
    }

    /**
     * Spreads barCount indexes evenly from labelOffset to chartRight. For example, labelOffset
     * 100, chartRight 1000 and 10 bars give a spacing of 100, so index 3 maps to 400. With one bar
     * or none the spacing is 0 and every index maps to labelOffset.
     */
    private float indexToX(int index){

        int count = chartModel.barCount;
        float w = count > 1 ? (chartModel.chartRight - chartModel.labelOffset) / (count - 1) : 0;
        return chartModel.labelOffset + index * w;
    }

    /**
     * Maps baseValue to chartTop and tickStep to chartBottom. chartTop is the larger screen Y, so
     * bigger values are drawn higher. For example, base 0, tick 10000, chartTop 250 and
     * chartBottom 10 put a value of 5000 at 250 - 0.5 * 240 = 130.
     */
    private float valueToY(long value){
        float maxValue = chartModel.tickStep;
        float minValue = chartModel.baseValue;
        float h = chartModel.chartTop - chartModel.chartBottom;
        float y = chartModel.chartTop - ((value - minValue) / (maxValue - minValue) * h);
        return y;
    }

    /**
     * Fills chartModel with defaults before any attributes or data arrive.
     */
    private void initChart(Context context) {
        chartModel = new VolumeChartConfig();
        chartModel.textScale = context.getResources().getDisplayMetrics().density ;
        // Each inset is a dimension resource multiplied by the density. padding sets where the
        // labels start, and paddingTop is later used as the right inset in setFitViewWidthHeight.
        chartModel.padding = context.getResources().getDimension(R.dimen.chart_offset_left) * chartModel.textScale;
        chartModel.paddingTop = context.getResources().getDimension(R.dimen.chart_offset_right) * chartModel.textScale;
        chartModel.paddingLeft = context.getResources().getDimension(R.dimen.index_sum_vol_graph_Y_pos) * chartModel.textScale;
        chartModel.paddingBottom = context.getResources().getDimension(R.dimen.index_sum_vol_graph_Y_pos) * chartModel.textScale;
        chartModel.labelWidth = 80;
        chartModel.barGap = 1;
        chartModel.labelTextSize = 12;
        chartModel.applyColorTheme();
        chartModel.scaleY = 1.5f;
        // timestamp is the number of points merged into one bar by setData.
        chartModel.timestamp = 2;
        chartModel.initDefaults();
    }

    /**
     * Only attribute index 2 of the DynamicLineChart styleable is used, as the compact flag. Other
     * indexes are ignored, and the TypedArray is recycled once the loop ends.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.getResources().obtainAttributes(attrs, R.styleable.DynamicLineChart);
        int N = ta.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = ta.getIndex(i);
            switch (attr) {
                // compact mode flag
                case 2: {
                    this.compactMode = ta.getBoolean(attr, false);
                    break;
                }
                default:
                    break;
            }
        }
        ta.recycle();
    }

    /**
     * Draws only entries whose interval is 1. Each bar runs from its value's Y down to chartTop
     * and is barWidth wide, with its left edge at indexToX.
     */
    private void drawVolumeBars(Canvas c){


        int buyVolumeColor = chartModel.orderBuyColor;
        int sellVolumeColor = chartModel.volumeStrokeColor;

        int color = chartModel.volumeStrokeColor;
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);

        int i = 0;
        int size = chartModel.entries.size();
        for(i=0; i < size; i++){
            TimeSlotInfo id = chartModel.entries.get(i);
            // The colour starts as volumeStrokeColor, so the first drawn bar switches to
            // orderBuyColor and later drawn bars alternate. Skipped entries do not flip the
            // colour.
            if(id.interval == 1){
                // alternate bar colors
                if(color == buyVolumeColor){
                    color = sellVolumeColor;
                }
                else{
                    color = buyVolumeColor;
                }
                paint.setColor(color);
                // setData stores the merged volume of each bar in the timestamp field, so that
                // field is the bar height here.
                long volume = id.timestamp;
                float barWidth =  chartModel.barWidth;
                float x = indexToX(i);
                float y = valueToY(volume);
                c.drawRect(x, y, x + barWidth, chartModel.chartTop, paint);
            }
        }
    }

    /**
     * Draws one horizontal line per tick, from labelOffset to the X of the last bar. With fewer
     * than two bars the line ends at chartRight.
     */
    private void drawGridLines(Canvas c){

        int lineColor = chartModel.labelTextColor;
        Paint paint = new Paint();
        paint.setColor(lineColor);

        float strokeWidth = 1f;
        paint.setStrokeWidth(strokeWidth);
        int range = chartModel.barCount;

        float startX = chartModel.labelOffset;
        float endX = range > 1 ? indexToX(range-1) : chartModel.chartRight;
        // Number of ticks including both ends. For example, base 0, tickStep 10000 and midValue
        // 2500 give 5 lines, at 0, 2500, 5000, 7500 and 10000.
        int n = (int)((chartModel.tickStep - chartModel.baseValue) / chartModel.midValue) + 1;
        for(int i=0; i < n; i++){
            long value = (long) chartModel.baseValue + (long)(chartModel.midValue * i);
            float y = valueToY(value);
            c.drawLine(startX, y, endX, y, paint);
        }
    }

    /**
     * Paints the labels first, then the grid, then the bars, so the bars cover the grid lines. The
     * colour theme is applied again on every draw before any colour is read.
     */
    @Override
    protected void onDraw(Canvas c){
        super.onDraw(c);
        chartModel.applyColorTheme();
        int ti = chartModel.volumeBuyColor ;
        Paint paint = new Paint();
        paint.setColor(ti);
        paint.setTextSize(dpToPx(12f));
        Typeface typeface = Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL);
        paint.setTypeface(typeface);
        paint.setTextAlign(Paint.Align.CENTER);

        int n = (int)((chartModel.tickStep - chartModel.baseValue) / chartModel.midValue) + 1;
        for(int i=0; i < n; i++){
            float value = chartModel.baseValue + (chartModel.midValue * i);
            String txt = "";
            DecimalFormat df2 = new DecimalFormat("#,##0");
            // Values above a million are shown in millions and values above ten thousand in
            // thousands, each rounded to a whole number. For example, 3000000 gives "3M", 25000
            // gives "25K" and 10000 gives "10,000". Zero or less gives "0".
            if(value > 1000000) {
                float r = value / 1000000;
                txt = df2.format(r) + "M";
            } else if(value > 10000) {
                float r = value / 1000;
                txt = df2.format(r) + "K";
            } else if(value > 0) {
                txt = df2.format(value);
            } else {
                txt = "0";
            }
            float fontSize = dpToPx(12);
            Paint textPaint = new Paint();
            textPaint.setTextSize(fontSize);
            Rect bounds = new Rect();
            textPaint.getTextBounds(txt, 0, txt.length(), bounds);
            float txtH = bounds.height();

            Paint textPaint1 = new Paint();
            textPaint1.setTextSize(fontSize);
            Rect bounds1 = new Rect();
            textPaint1.getTextBounds(txt, 0, txt.length(), bounds1);
            float txtW = bounds1.width() + dpToPx(3);
            float l = chartModel.padding;
            float w =chartModel.labelWidth;
            // With centred alignment, this centre puts the text's right edge about 3.5dp left of
            // padding + labelWidth, which is the labelOffset where the grid starts.
            float startTxtX = l + w - (txtW/2) - dpToPx(2);

            // Y top of text; X center of text
            float y2 = valueToY((long)value) - txtH / 2;
            // Drawing the baseline at y2 + txtH puts the text's middle on the grid line's Y.
            c.drawText(txt, startTxtX, y2 + txtH, paint);
        }

        drawGridLines(c);

        if(chartModel.entries != null
                && chartModel.entries.size() > 0){
            drawVolumeBars(c);
        }



    }



    /**
     * Builds layout params of the parent's own type. For a RelativeLayout parent it also adds the
     * align-parent-bottom rule; any other parent leaves the layout params unchanged.
     */
    public void setChartLayoutParam(int width, int height) {

        if (this.getParent() instanceof FrameLayout) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
            setLayoutParams(layoutParams);
        } else if (this.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            this.setLayoutParams(layoutParams);
        }
        else if(this.getParent() instanceof RelativeLayout){
            RelativeLayout.LayoutParams reParam = new RelativeLayout.LayoutParams(width, height);
            reParam.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.graph_view);
            DynamicVolumeChart.this.setLayoutParams(reParam);
        }
    }

    /**
     * Does nothing when chart is null or has no values. Otherwise it rebuilds entries, barCount,
     * maxVolume and labelWidth, so it must run before any draw that reads them.
     */
    public void setData(IntradayChart chart) {

        VolumeChartConfig config = this.chartModel;
        if(chart != null && chart.valueCount != 0) {
            if(config.timestamp == 0){
                config.timestamp = 2;
            }
            List<IntradayChartData> chartVolData = chart.valueList;
            // Starts from Long.MIN_VALUE and only counts points whose chartDataType is 1. If there
            // are none, maxVolume stays at that value until the threshold check below resets it.
            long maxVol = Long.MIN_VALUE;
            for (int i = 0; i < chartVolData.size(); i++) {
                long v = chartVolData.get(i).volume;
                maxVol = v > maxVol && chartVolData.get(i).chartDataType == 1 ? v : maxVol;
            }

            config.maxVolume = maxVol;

            // aggregate consecutive slots into one bar
            List<TimeSlotInfo> dataList = new ArrayList<TimeSlotInfo>();
            List<IntradayChartData> newDataList = chart.valueList;
            // Steps through the points in groups of config.timestamp and keeps the first point's
            // TimeSlotInfo as the bar. For example, with a group size of 2 and 5 points, the bars
            // start at 0, 2 and 4, and the last bar holds only point 4. The outer loop assumes
            // valueCount is no more than the list size; only the inner loop checks the list size.
            for(int i=0; i < chart.valueCount; i += config.timestamp) {
                IntradayChartData id = newDataList.get(i);
                TimeSlotInfo timeSlotInfo = new TimeSlotInfo(id);
                long volAgg = timeSlotInfo.timestamp;
                for (int j = 1; j < config.timestamp; j++){
                    if ((i + j) < newDataList.size()) {
                        IntradayChartData nextID = newDataList.get(i + j);
                        TimeSlotInfo time = new TimeSlotInfo(nextID);
                        volAgg += time.timestamp ;
                    }
                }
                if(volAgg > config.maxVolume)
                    config.maxVolume = volAgg;
                timeSlotInfo.timestamp = volAgg;
                dataList.add(timeSlotInfo);
            }

            config.entries = dataList;

            config.barCount = config.entries.size();
            config.minVolume = 0;
            // Any maximum not above 1e-06, including the Long.MIN_VALUE start and an all-zero
            // series, is replaced by 10000.
            if(config.maxVolume <= 1e-06){
                config.maxVolume = 10000;
            }
            if (config.maxVolume - config.minVolume < 1e-06) {
                config.maxVolume *= 1.5;
            }
            // Replaces the initial width of 80 with the measured width of a sample label.
            // setFitViewWidthHeight reads this width for labelOffset.
            config.labelWidth = config.measureTextWidth("00000.00");

            // computeVolumeScale is only called when there is at least one bar. initialized ends
            // up false when bars exist and true when there are none.
            if (config.barCount > 0){
                config.computeVolumeScale();
                config.initialized = false;
            } else {
                config.initialized = true;
            }

        }
    }

    /**
     * Sizes the view from the screen, not from its parent. For example, a screen 1920 pixels tall
     * gives a height of 274 pixels normally, or 480 in compact mode.
     */
    public void setFitViewWidthHeight() {
        int width = getResources().getDisplayMetrics().widthPixels;
        int height = getResources().getDisplayMetrics().heightPixels;
        if (!compactMode) {
            height = (int) (height / 7);
        } else {
            height = (int) (height * 0.25);
        }
        setChartLayoutParam(width, height);
        chartModel.chartWidth = width;
        chartModel.chartHeight = height;
        chartModel.labelOffset = chartModel.padding + chartModel.labelWidth;
        chartModel.chartRight = chartModel.chartWidth - chartModel.paddingTop;
        // chartBottom is the upper edge of the plot, at paddingBottom from the top of the view.
        // chartTop is the lower edge, where the bars stand, raised from the view's bottom by
        // paddingBottom plus paddingLeft.
        chartModel.chartBottom = chartModel.paddingBottom ;
        chartModel.chartTop = chartModel.chartHeight - chartModel.paddingBottom - chartModel.paddingLeft;
    }
}
