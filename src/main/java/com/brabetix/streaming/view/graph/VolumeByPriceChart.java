/*
 * Draws a volume-by-price bar chart: one column per price level, each stacked from a buy volume
 * and a sell volume, with volume tick labels on the left and price labels under the columns.
 * setData takes a ProductSpec, keeps its legs, sets the price divisor and decimal places, and
 * calls computeScale with the largest lowValue to fix the volume step and the first layout
 * numbers. onDraw then recomputes the left offset and column sizes from the widest volume label
 * before drawing labels, axes and bars, so drawing depends on fields that both methods write. With
 * no legs it draws a no-data layout instead.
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

import com.brabetix.binary.ProductLeg;
import com.brabetix.binary.ProductSpec;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.ks.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VolumeByPriceChart extends View{

    private static final Logger LOGGER = LoggerFactory.getLogger(VolumeByPriceChart.class);
    DecimalFormat wholeNumberFormat = new DecimalFormat();
    /**
     * Formats price labels; its fraction digits start at two and setData resets them to the spec's
     * extraMode.
     */
    DecimalFormat priceFormat;

    private static int yLabelTextSize = 12;
    private static int xLabelTextSize = 12;

    private boolean heightAdjusted;

    /**
     * Volume range of the y axis, used by valueToY; minTickerY stays 0 and maxTickerY is five
     * volume steps.
     */
    private float minTickerY;
    private float maxTickerY;

    private float stepY;
    private float layoutOffsetY;
    private float indexSumOffsetY;
    private float offsetX;
    private float layoutMargin;
    private float bottomOffsetY;
    /**
     * Volume per y tick, a rounded fifth (or quarter) of the highest value, chosen in
     * computeScale.
     */
    private long volumeStep;
    private float stepX;

    /**
     * Y pixel of the last volume label drawn in onDraw; the y-axis line is drawn up to it.
     */
    private float lastTickY = 0;
    private Paint linePaint = new Paint();
    private static final Typeface labelTypeface = Typeface.create("Helvetica", Typeface.NORMAL);
    DecimalFormat integerFormat = new DecimalFormat("#,##0");
    private float canvasWidth;
    private float canvasHeight;
    private float columnWidth;
    private float columnSpace;

    private float chartBottomY;
    private float usableWidth;

    /**
     * Price levels from the current spec's legs; null means no data, and drawing walks the list
     * from its end, so the last leg becomes the leftmost column.
     */
    private List<ProductLeg> volumeLevels;

    /**
     * Ten to the power of the spec's extraMode; price indexes are divided by it for the labels.
     */
    double priceDivisor;
    ProductSpec chartData;

    private boolean useAlternateLayout;
    private float labelShift;
    /**
     * Result buffer of formatVolume, overwritten on each call.
     */
    String currentLabel = "";

    public VolumeByPriceChart(Context context) {
        super(context);
        wholeNumberFormat.setGroupingSize(3);
        wholeNumberFormat.setMinimumFractionDigits(0);
        wholeNumberFormat.setMaximumFractionDigits(0);
        priceFormat = new DecimalFormat();
        priceFormat.setGroupingSize(3);
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setMaximumFractionDigits(2);
    }

    /**
     * Inflation constructor: reads the alternate-layout flag, takes the screen width as canvas
     * width and the declared android:layout_height, read as dp, as canvas height, then runs
     * computeScale with zero so the scale has defaults before any data arrives.
     */
    public VolumeByPriceChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        wholeNumberFormat.setGroupingSize(3);
        wholeNumberFormat.setMinimumFractionDigits(0);
        wholeNumberFormat.setMaximumFractionDigits(0);
        priceFormat = new DecimalFormat();
        priceFormat.setGroupingSize(3);
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setMaximumFractionDigits(2);
        TypedArray a = context.getResources().obtainAttributes(attrs,
                R.styleable.AreaGraph);

        // Only styleable index 1 is read; any other attribute is ignored.
        for (int i = 0, n = a.getIndexCount(); i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 1:
                    useAlternateLayout = a.getBoolean(attr, false);
                    break;
            }
        }
        a.recycle();
        canvasWidth = (int)getResources().getDisplayMetrics().widthPixels;
        // The height attribute is read as text and its unit suffix stripped, so it must be a plain
        // number after stripping or parseFloat throws.
        String height = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height")
                .toString().replace("dip", "").replace("dp", "");
        float heightF = Float.parseFloat(height);
        canvasHeight = dpToPx(heightF);
        computeScale(0);
    }

    public VolumeByPriceChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        wholeNumberFormat.setGroupingSize(3);
        wholeNumberFormat.setMinimumFractionDigits(0);
        wholeNumberFormat.setMaximumFractionDigits(0);
        priceFormat = new DecimalFormat();
        priceFormat.setGroupingSize(3);
        priceFormat.setMinimumFractionDigits(2);
        priceFormat.setMaximumFractionDigits(2);
        TypedArray a = context.getResources().obtainAttributes(attrs,
                R.styleable.AreaGraph);


        for (int i = 0, n = a.getIndexCount(); i < n; i++) {
            int attr = a.getIndex(i);
            switch (attr) {
                case 1:
                    useAlternateLayout = a.getBoolean(attr, false);
                    break;
            }
        }
        a.recycle();

        canvasWidth = (int)getResources().getDisplayMetrics().widthPixels;
        // Same as the two-argument constructor, except that only the dip suffix is removed before
        // parsing.
        String height = attrs.getAttributeValue("http://schemas.android.com/apk/res/android", "layout_height")
                .toString().replace("dip", "");
        float heightF = Float.parseFloat(height);
        canvasHeight = dpToPx(heightF);

        computeScale(0);
    }

    private float dpToPx(float dp){
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Height in pixels of the text's bounding box at the given dp size, measured with a default
     * Paint rather than the label typeface.
     */
    private float measureTextHeight(String str, float size) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(dpToPx(size));
        Rect bounds = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.height();
    }

    private void clearData() {
        chartData = null;
        volumeLevels = null;
    }

    /**
     * Picks a round volume step from the highest value and derives the pixel geometry: plot
     * bottom, usable width, step sizes and column width. It then enforces a minimum view height
     * through new layout params.
     */
    private void computeScale(long highest) {
        // scale
        linePaint.setColor(getResources().getColor(R.color.txt));
        linePaint.setStrokeWidth(2);

        // highest / 5 is long division, so the fraction is dropped before conversion to float. The
        // step is that fifth rounded up at its leading digit: highest 1234 gives 246, power 100,
        // ceil(2.46) = 3, so step 300 and top 1500. Zero skips the log and gives step 1.
        float initialScale = highest / 5;
        float scale = (float) (Math.abs(initialScale) > 0.01 ? Math.pow(10, (int) Math.floor(Math.log10(initialScale)))
                * Math.ceil(initialScale / Math.pow(10, (int) Math.floor(Math.log10(initialScale)))) : 1);

        // If truncation leaves five steps below the highest value, it retries with a quarter
        // rounded down: highest 9 gives 9/5 = 1, step 1 and top 5 < 9, then 9/4 = 2, so step 2 and
        // top 10.
        if (scale * 5 < highest) {
            initialScale = highest / 4;
            scale = (float) (Math.pow(10, (int) Math.floor(Math.log10(initialScale)))
                    * Math.floor(initialScale / Math.pow(10, (int) Math.floor(Math.log10(initialScale)))));
        }

        volumeStep = (long) scale;
        LOGGER.info("volumeInEachStepY = " + volumeStep);
        maxTickerY = volumeStep * 5;
        minTickerY = 0;
        LOGGER.info("maxTickerY = " + maxTickerY);

        layoutOffsetY = dpToPx(getResources().getDimension(R.dimen.volume_by_price_layout_y_pos));
        indexSumOffsetY = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos));
        offsetX = dpToPx(getResources().getDimension(R.dimen.volume_by_price_layout_x_pos));

        layoutMargin = dpToPx(getResources().getDimension(R.dimen.volume_by_price_margin));
        bottomOffsetY = dpToPx(getResources().getDimension(R.dimen.bottom_offsetY));

        // Falls back to the measured size when the constructor set none; before layout, getWidth
        // and getHeight return 0.
        if (canvasWidth == 0) {
            canvasWidth = getWidth();
        }
        if (canvasHeight == 0) {
            canvasHeight = getHeight();
        }

        LOGGER.info("CANVAS VOL CHART {w,h} = {" + canvasWidth + "," + canvasHeight + "}");

        // If the width is still zero, sizes come from the screen width and the area_graph_height
        // dimension; otherwise the left offset is 10% of the canvas width and the plot bottom is
        // the canvas height less two layout offsets.
        if (canvasWidth == 0) {
            usableWidth = getContext().getResources().getDisplayMetrics().widthPixels - offsetX
                    - layoutMargin;
            chartBottomY = dpToPx(getResources().getDimension(R.dimen.area_graph_height))
                    - (layoutOffsetY * 2);
        } else {
            offsetX = canvasWidth * 0.1f;
            usableWidth = canvasWidth - offsetX - layoutMargin;
            chartBottomY = canvasHeight - (layoutOffsetY * 2);
        }

        // Five y steps span the plot height. There is one column slot per price level, with at
        // least one slot, so missing or empty data does not divide by zero.
        stepY = chartBottomY / 5;
        int ticks = 1;
        if (volumeLevels != null)
            ticks = volumeLevels.size();
        if (ticks == 0)
            ticks = 1;
        stepX = usableWidth / ticks;

        // Columns are 50 or 70 px wide, then shrunk to the slot width minus 5 when they would not
        // all fit: 8 levels in 300 px give slot 37.5, and 8 x 50 = 400 > 300, so the width becomes
        // 32.5. A negative result is clamped to 1.
        if (ticks > 5) {
            columnWidth = 50;
        } else {
            columnWidth = 70;
        }

        if ((ticks * columnWidth) > usableWidth) {
            columnWidth = stepX - 5;
        }

        if (columnWidth < 0) {
            columnWidth = 1;
        }

        columnSpace = stepX;

        LOGGER.info("Vol by Price Col Width: " + columnWidth + " Col Space: " + columnSpace
                + " kStepX: " + stepX + " kStepY: " + stepY);

        // Keeps the view at least a fifth of the screen height tall, flagging heightAdjusted when
        // it grows the canvas.
        int suggestChartHeight = getResources().getDisplayMetrics().heightPixels / 5;

        if (suggestChartHeight > canvasHeight) {
            heightAdjusted = true;
            canvasHeight = suggestChartHeight;
        }
        int x = (int) canvasWidth;
        int y = (int) canvasHeight;

        // Layout params are replaced only for these three parent types; while getParent() is null,
        // as in the constructors, none match and nothing is set.
        if(getParent() instanceof FrameLayout) {
            setLayoutParams(new FrameLayout.LayoutParams(x, y));
        }else if(getParent() instanceof LinearLayout) {
            setLayoutParams(new LinearLayout.LayoutParams(x, y));
        }else if(getParent() instanceof RelativeLayout) {
            setLayoutParams(new RelativeLayout.LayoutParams(x, y));
        }
    }

    /**
     * Draws one stacked column per level in reverse list order. A sell-colored rect goes from the
     * bottom to the buy+sell total, then a buy-colored rect goes from the bottom to the buy volume
     * over it, so the sell color shows only above the buy part.
     */
    private void drawVolumeBars(Canvas canvas) {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        float startX;
        float stopX;
        float startY;
        float stopY;

        // Centers each column in its slot: slot 40 and width 32 leave a padding of 4 on each side.
        float barCenterPadding = (columnSpace - columnWidth) / 2;
        for (int i = 0; i < volumeLevels.size(); i++) {
            // openValue is read as the buy volume, highValue as the sell volume and index as the
            // price.
            long buyVolume = volumeLevels.get(volumeLevels.size() - i - 1).openValue;
            long sellVolume = volumeLevels.get(volumeLevels.size() - i - 1).highValue;
            int price = volumeLevels.get(volumeLevels.size() - i - 1).index;

            LOGGER.info("Vol by Price ==========> VALUE VALUE VALUE ==============>Buy: " + buyVolume
                    + " Sell: " + sellVolume + ", PRICE = " + price);

            startX = offsetX + (i * columnSpace) + barCenterPadding;
            stopX = offsetX + (i * columnSpace) + barCenterPadding + columnWidth;

            stopY = chartBottomY;

            paint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.volumeSell));
            startY = valueToY(sellVolume + buyVolume);
            LOGGER.info("Vol by Price ==========> SELL  {Top: " + startY + " ,Bottom: " + stopY + "} sellVol="
                    + sellVolume);
            // A level with zero sell volume draws no sell rect, and likewise zero buy volume draws
            // no buy rect below.
            if (sellVolume > 0)
                canvas.drawRect(startX, startY, stopX, stopY, paint);

            paint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.volumeBuy));
            startY = valueToY(buyVolume);
            LOGGER.info("Vol by Price ==========> BUY  {Top: " + startY + " ,Bottom: " + stopY + "} buyVol="
                    + buyVolume);
            if (buyVolume > 0)
                canvas.drawRect(startX, startY, stopX, stopY, paint);

        }

    }

    /**
     * Maps a volume to a y pixel, with 0 at chartBottomY and maxTickerY at layoutOffsetY. The
     * value is first cut to 98% and rounded up: top 500, bottom 400, offset 20 and value 250 give
     * 245, then 400 - 245/500 x 380 = 213.8.
     */
    private float valueToY(long value) {
        value = (long)Math.ceil(value * 0.98);
        return chartBottomY - ((value - minTickerY) / (maxTickerY - minTickerY)
                * (chartBottomY - layoutOffsetY));
    }

    /**
     * Width of the text bounds at the given dp size, plus 3 dp of padding.
     */
    private float measureTextWidth(String str, float size) {
        Paint textPaint = new Paint();
        textPaint.setTextSize(dpToPx(size));
        Rect bounds = new Rect();
        textPaint.getTextBounds(str, 0, str.length(), bounds);
        return bounds.width() + dpToPx(3);
    }

    /**
     * Draws one price label per level under the columns, in the same reversed order as the bars,
     * and skips any label that would run into the previous one.
     */
    private void drawPriceLabels(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.defaultText));
        paint.setTextSize(dpToPx(xLabelTextSize));
        paint.setAntiAlias(true);
        paint.setTypeface(labelTypeface);

        int price;
        String priceStr;
        List<String> tickValues = new ArrayList<String>();
        if(volumeLevels!= null){
            for (int i = 0; i < volumeLevels.size();i++){
                price = volumeLevels.get(volumeLevels.size() - i - 1).index;
                // The price index is divided by priceDivisor: index 12345 with extraMode 2 prints
                // 123.45.
                tickValues.add(priceFormat.format(price / priceDivisor));
            }
        }
        float startY = chartBottomY;
        float lastValX = 0;
        for (int i = 0; i < tickValues.size(); i++) {
            if (i == 3) {
                labelShift = labelShift + labelShift;
            }
            if(i == 6){
                labelShift = labelShift + labelShift;
            }
            priceStr = tickValues.get(i);
            if (priceStr != null) {
                int textWidth = (int) measureTextWidth(priceStr, xLabelTextSize);
                int textHeight = (int) measureTextHeight(priceStr, xLabelTextSize + 4);
                // Centers the text under slot i by starting half its width left of the slot's
                // middle.
                float startX = offsetX + (stepX / 2) + (stepX * i) - textWidth / 2;
                // A label is drawn only if it starts clear of lastValX, which then moves past the
                // label's right edge plus 10 px; crowded labels are dropped, not shrunk.
                if (lastValX < (startX - (textWidth / 2))) {
                    // The baseline sits one text height, measured 4 dp larger, below the plot
                    // bottom.
                    canvas.drawText(priceStr, startX, startY + textHeight, paint);
                    lastValX = startX + (textWidth / 2) + 10;
                }
            }
        }

    }

    /**
     * Formats a volume label with the unitSuffix picked in onDraw, so onDraw must set unitSuffix
     * before calling it. With suffix K, 300000 becomes 300K; with no suffix the plain number is
     * printed with grouping.
     */
    private String formatVolume(long volume) {
        currentLabel = "";
        if (!unitSuffix.equals("")) {
            if (unitSuffix.equals("B")) {
                // Long division drops the remainder, so 1500 under K prints 1.
                currentLabel = integerFormat.format(volume / 1000000000);
            } else if (unitSuffix.equals("M")) {
                currentLabel = integerFormat.format(volume / 1000000);
            } else if (unitSuffix.equals("K")) {
                currentLabel = integerFormat.format(volume / 1000);
            }
            // Only positive volumes get the suffix, and a volume of exactly 1 also gets a space
            // before it.
            if (volume > 0) {
                if (volume == 1) {
                    currentLabel += " ";
                }
                currentLabel += unitSuffix;
            }
        } else if (volume > 0) {
            currentLabel = integerFormat.format(volume);
        }
        // Zero gives an empty string.
        if (volume == 0) {
            currentLabel = "";
        }
        return currentLabel;
    }

    /**
     * Unit suffix shared by onDraw, which picks it, and formatVolume, which appends it; empty
     * means no scaling.
     */
    private String unitSuffix = "";

    /**
     * Recomputes the left offset and column sizes from the widest volume label, then draws the
     * volume labels, price labels, both axes and the bars in that order. The y-axis line needs
     * lastTickY from the label loop, and the bars use the offsetX and columnSpace set here.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // print vertical label (y-axis's value)
        if (volumeLevels != null) {
            Paint textPaint = new Paint();
            // for Y volume
            textPaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.defaultText));
            textPaint.setTextSize(dpToPx(yLabelTextSize));
            textPaint.setAntiAlias(true);
            textPaint.setTypeface(labelTypeface);

            // Because maxTickerY is five volume steps, this gives six ticks, from 0 through 5
            // steps.
            int yTickCount = (int) ((maxTickerY - minTickerY) / volumeStep) + 1;

            // One step past the top tick; its size picks the unit and its label width sets the
            // left offset. Step 100000 gives 600000, so suffix K.
            long highestTickVolume = yTickCount * volumeStep;

            unitSuffix = "";
            // B applies from 100,000,000,000, M from 100,000,000 and K from 100,000, while
            // formatVolume divides by 10^9, 10^6 and 10^3.
            if (highestTickVolume >= 100000000000L) {
                unitSuffix = "B";
            } else if (highestTickVolume >= 100000000l) {
                unitSuffix = "M";
            } else if (highestTickVolume >= 100000l) {
                unitSuffix = "K";
            }

            float sizeOfHighestVolume = measureTextWidth(formatVolume(highestTickVolume),
                    yLabelTextSize);

            // Replaces the offsetX from computeScale with the label width plus 3 px, and
            // usableWidth follows from it.
            offsetX = sizeOfHighestVolume + 3;
            LOGGER.info("kOffsetX = " + offsetX + ", canvasWidth = " + canvasWidth
                    + ", sizeOfHighestVolume = " + sizeOfHighestVolume);
            usableWidth = canvasWidth - offsetX - layoutMargin;

            int ticks = 1;
            if (volumeLevels != null)
                ticks = volumeLevels.size();
            if (ticks == 0)
                ticks = 1;
            stepX = usableWidth / ticks;

            // Same sizing as computeScale but with wider columns: 50 px above 10 levels, 70 px
            // above 5, else 110, then shrunk or clamped the same way.
            if (ticks > 10) {
                columnWidth = 50;
            } else if (ticks > 5) {
                columnWidth = 70;
            } else {
                columnWidth = 110;
            }

            if ((ticks * columnWidth) > usableWidth) {
                columnWidth = stepX - 5;
            }

            if (columnWidth < 0) {
                columnWidth = 1;
            }

            columnSpace = stepX;

            for (int i = 0; i < yTickCount; i++) {
                String tempFormatVolume = formatVolume(volumeStep * i);
                float yTextWidth = measureTextWidth(tempFormatVolume, yLabelTextSize);
                float yTextHeight = measureTextHeight(tempFormatVolume, xLabelTextSize);
                // After the loop, lastTickY holds the top tick's y. Labels are right-aligned 3 px
                // left of offsetX and centered vertically on their tick.
                lastTickY = valueToY(volumeStep * i);
                float startY = lastTickY + yTextHeight / 2;

                canvas.drawText(tempFormatVolume, offsetX - yTextWidth - 3, startY, textPaint);
            }

            drawPriceLabels(canvas);

            // draw line;
            linePaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.labelText));
            // Y axis from the plot bottom up to the top volume tick.
            float startX = offsetX;
            float startY = chartBottomY;
            float stopX = offsetX;
            float stopY = lastTickY;
            LOGGER.info("startX= " + startX + ", startY= " + startY + ", stopX= " + stopX
                    + ", stopY= " + stopY);
            // Draw a line for y-axis
            canvas.drawLine(startX, startY, stopX, stopY, linePaint);

            linePaint.setColor(ThemeManager.getInstance().getPriceColor(PriceColor.labelText));
            // X axis at the y of volume zero, which is chartBottomY, across the usable width.
            stopY = valueToY(0);
            startX = offsetX;
            stopX = offsetX + usableWidth;

            canvas.drawLine(startX, stopY, stopX, stopY, linePaint);

            drawVolumeBars(canvas);
        } else {
            // With no data, inflates the no-data layout on each draw and draws it straight onto
            // this canvas.
            View noDataView = inflate(getContext(), R.layout.rt_quote_no_data, null);
            noDataView.draw(canvas);
            LOGGER.info("Draw noDataView");
        }
    }

    /**
     * Requests a redraw after every layout pass.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        invalidate();
    }

    /**
     * A null spec, or a spec with no legs, clears the data, so onDraw shows the no-data view.
     * Otherwise the scale comes from the largest lowValue among the legs, not from the buy and
     * sell values that the bars stack.
     */
    public void setData(ProductSpec chartData) {
        if (chartData == null) {
            clearData();
            return;
        }
        this.chartData = chartData;
        volumeLevels = chartData.legs;
        if (volumeLevels != null && volumeLevels.size() != 0) {

            long highest = Long.MIN_VALUE;
            for(ProductLeg t : volumeLevels){
                long currVal = t.lowValue;
                if (currVal > highest) {
                    highest = currVal;
                }
            }
            LOGGER.info("MAX ===> " + highest);
            // Variants 0 and 3 force two decimal places by writing extraMode on the passed spec
            // itself.
            if (chartData.variant == 0 || chartData.variant == 3) {
                chartData.extraMode = 2;
            }
            // The divisor and fraction digits are set before the next draw, since drawPriceLabels
            // uses both.
            priceDivisor = Math.pow(10, chartData.extraMode);
            priceFormat.setMaximumFractionDigits(chartData.extraMode);
            priceFormat.setMinimumFractionDigits(chartData.extraMode);
            computeScale(highest);
        } else {
            clearData();
        }
    }
}
