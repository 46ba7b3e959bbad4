/*
 * Draws a vertical-bar volume chart with volume labels down the left, horizontal grid lines at
 * each tick, and bars that alternate between two colors. setData sums each pair of adjacent
 * entries into one bar and uses a bar ratio of 0.1; setData2 keeps the entries as given, with
 * ratio 0.05. Both call computeAxis, which picks a rounded maximum and derives the pixel geometry
 * from displayWidth and displayHeight, so setFitViewWidthHeight must have set those for a nonzero
 * plot. onLayout recomputes the axis on each layout, and onDraw draws from the resulting fields.
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabetix.binary.ListingItem;
import com.brabetix.streaming.ks.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class VolumeGraph extends View{

    /**
     * Bars to draw; null until setData or setData2 stores a list.
     */
    private List<ListingItem> volumeEntries;
    private boolean useAlternateLayout;
    private boolean fitMode;

    private float minValue;
    private float maxValue;

    private float barStartX;
    private float topY;
    private float pixelStepY;
    private float valueStep;
    private float chartBottom;

    private float stepHeight;
    private float bottomOffset;
    private float marginTop;
    private float barSpacing;

    private float labelWidth;

    private float chartHeight;
    private float graphHeight;
    /**
     * Fraction of stepHeight that each bar takes, and the unit drawBars counts to place its gaps;
     * it stays 0 until a setData method runs, which makes bars zero wide.
     */
    private float barWidthRatio;
    private float canvasHeight;
    /**
     * Number of value steps between 0 and maxValue; always 2, so the ticks are 0, half and full.
     */
    private int unusedCount;

    /**
     * Screen-based size, set only by setFitViewWidthHeight; zero before that call.
     */
    private int displayWidth;
    private int displayHeight;

    public VolumeGraph(Context context) {
        super(context);
    }

    public VolumeGraph(Context context, AttributeSet attrs) {
        super(context, attrs);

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
        computeAxis(0, false);
    }

    public VolumeGraph(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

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
        computeAxis(0, false);
    }

    private float dpToPx(float dp){
        return dp * getResources().getDisplayMetrics().density;
    }

    /**
     * Linear map from value to y, with minValue at chartBottom and maxValue at bottomOffset.
     */
    private float valueToY(long value) {
        return chartBottom - ((value - minValue) / (maxValue - minValue)
                * (chartBottom - bottomOffset));
    }

    /**
     * An empty list returns 0.
     */
    private static long findMaxVolume(List<ListingItem> volumeEntries) {
        if (volumeEntries.isEmpty()) {
            return 0;
        }
        // Starts below every long, so the first entry always replaces it.
        long max = Long.MIN_VALUE;
        for (ListingItem t : volumeEntries) {
            long currVal = t.value;
            if (currVal > max) {
                max = currVal;
            }
        }
        return max;
    }

    /**
     * Picks a round maximum of 2.5, 5 or 10 times the power of ten of the highest value, then sets
     * all the geometry that drawing uses. Highest 34000 gives power 10^4 and ratio 3.4, so
     * maxValue is 50000 and valueStep 25000. Highest 0 skips the log and gives 2.5.
     */
    private void computeAxis(float highestValue, boolean fitMode) {
        // scale

        float initialScale;

        float scale ;
        float logInitScale = 0;
        if(Math.abs(highestValue) > 0.01)
            logInitScale = (float)Math.floor(Math.abs(Math.log10(highestValue)));
        float log  = (float)Math.pow(10, logInitScale);
        initialScale = highestValue /log;
        System.out.println("Vol Chart Sth: " + initialScale);
        if(initialScale <= 2.5){
            scale = (float)Math.pow(10, logInitScale) * 2.5f;
        }else if(initialScale <= 5){
            scale = (float)Math.pow(10, logInitScale) * 5;
        }else if(initialScale <= 10){
            scale = (float)Math.pow(10, logInitScale) * 10;
        }else{
            Log.e("Sum Error", "Sth Error");
            scale = -1;
        }

        maxValue = scale;
        minValue = 0;

        topY = dpToPx(getResources().getDimension(R.dimen.index_sum_vol_graph_Y_pos));
        bottomOffset = dpToPx(getResources().getDimension(R.dimen.index_sum_vol_graph_Y_pos));
        barStartX = dpToPx(getResources().getDimension(R.dimen.index_sum_vol_graph_x_pos));
        marginTop = dpToPx(getResources().getDimension(R.dimen.vol_graph_margin));
        this.fitMode = fitMode;

        // Height comes from displayHeight and the plot width from displayWidth less a margin. Bars
        // begin at 12% (alternate layout) or 20% of that width, and chartHeight is what remains to
        // their right.
        canvasHeight = displayHeight;
        new StringBuilder("canvasHeight: ").append(canvasHeight);
        if (useAlternateLayout) {
            graphHeight = displayWidth;
            graphHeight = graphHeight - dpToPx(40) - marginTop;
            barStartX = 0.12f * graphHeight;
            chartHeight = graphHeight - barStartX;
        } else {
            graphHeight = displayWidth;
            graphHeight = graphHeight - dpToPx(getResources().getDimension(R.dimen.fragment_border_padding));
            barStartX = 0.2f * graphHeight;
            chartHeight = graphHeight - barStartX;
        }

        // Bottom of the plot: the canvas height less the bottom and top offsets, which both read
        // the same dimension.
        chartBottom = canvasHeight - bottomOffset - topY;

        unusedCount = 2;


        // Each step is half the maximum, so yTickCount here is always 2.
        valueStep = (maxValue - minValue) / (unusedCount);
        int yTickCount = ((int) ((maxValue - minValue) / valueStep));
        pixelStepY = (chartBottom - bottomOffset) / yTickCount;

        // Fit mode splits chartHeight into 10 units, otherwise 6.5, and each bar is one unit times
        // barWidthRatio. chartHeight 800, not fit, with ratio 0.1 gives 800/6.5 = 123.1 and bars
        // 12.3 px apart.
        if (fitMode) {
            stepHeight = chartHeight / 10;
        } else {
            stepHeight = chartHeight / 6.5f;
        }
        barSpacing = stepHeight * barWidthRatio;

        // 15 dp gap that drawBars inserts between bar groups.
        labelWidth = dpToPx(15);
        unusedCount = 2;
    }

    /**
     * Draws bars left to right from barStartX, each barSpacing wide less 1 px and rising from
     * chartBottom to its value's y, switching color on every bar.
     */
    private void drawBars(Canvas canvas) {
        boolean drawBuy = true;
        float gap = 0;
        boolean removed3;
        boolean removed6;

        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.txt_highlight));
        paint.setStyle(Paint.Style.FILL);
        removed3 = false;
        removed6 = false;

        for (int i = 0; i < volumeEntries.size(); i++) {
            // Adds one labelWidth gap when i x ratio reaches 3, and a second once (i+1) x ratio
            // exceeds 6; with ratio 0.1 the gaps fall before bars 30 and 60. The else-if keeps
            // both gaps from landing on the same bar.
            if ((i * barWidthRatio) >= 3 && !removed3) {
                gap += labelWidth;
                removed3 = true;
            } else if (((i + 1) * barWidthRatio) > 6 && !removed6) {
                gap += labelWidth;
                removed6 = true;
            }

            if (drawBuy) {
                paint.setColor(getResources().getColor(R.color.txt_buy));
            } else {
                paint.setColor(getResources().getColor(R.color.streaming_blue));
            }

            long value = volumeEntries.get(i).value;

            canvas.drawRect(barStartX + gap + i * barSpacing, valueToY(value),
                    barStartX + gap + (i + 1) * barSpacing - 1, chartBottom, paint);

            drawBuy = !drawBuy;

        }
    }

    /**
     * One grid line per tick from 0 to maxValue, spanning chartHeight pixels to the right of
     * barStartX.
     */
    private void drawGridLines(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.txt));
        paint.setStrokeWidth(1);
        int yTickCount = (int) ((maxValue - minValue) / valueStep) + 1;
        for (int i = 0; i < yTickCount; i++) {
            float tickValueY = valueToY((long) (valueStep * i));
            canvas.drawLine(barStartX, tickValueY, barStartX + chartHeight, tickValueY, paint);
        }
    }

    /**
     * Draws the tick labels first, then the grid lines, and the bars only when entries exist, so a
     * chart without data still shows its labels and grid.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        Paint paint = new Paint();
        paint.setColor(getResources().getColor(R.color.txt_buy));
        paint.setTextSize(dpToPx(12));
        paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        int yTickCount = ((int) ((maxValue - minValue) / valueStep)) + 1;
        DecimalFormat formatter = new DecimalFormat("#,##0");
        String textVal;
        for (int i = 0; i < yTickCount; i++) {
            float currentValue = i * valueStep;
            // Labels above one million show M, above ten thousand K, and zero shows 0: a step of
            // 25000 gives 0, 25K and 50K.
            if (currentValue > 1000000) {
                textVal = formatter.format(currentValue / 1000000f) + "M";
            } else if (currentValue > 10000) {
                textVal = formatter.format(currentValue / 1000f) + "K";
            } else if (currentValue > 0) {
                textVal = formatter.format(currentValue);
            } else {
                textVal = "0";
            }
            Paint paintTextWidth = new Paint();
            paintTextWidth.setTextSize(dpToPx(12));
            Rect boundsTextWidth = new Rect();
            paintTextWidth.getTextBounds(textVal, 0, textVal.length(), boundsTextWidth);
            float volumeTextWidth = boundsTextWidth.width() + dpToPx(3);
            Paint paintTextHeight = new Paint();
            paintTextHeight.setTextSize(dpToPx(12));
            Rect boundsTextHeight = new Rect();
            paintTextHeight.getTextBounds(textVal, 0, textVal.length(), boundsTextHeight);
            // Centers the label vertically on its tick and right-aligns it 2 dp left of barStartX.
            float startY = (boundsTextHeight.height() / 2f) +  valueToY((long) (valueStep * i));
            canvas.drawText(textVal, barStartX - volumeTextWidth - dpToPx(2), startY, paint);

        }
        drawGridLines(canvas);
        if (volumeEntries != null) {
            drawBars(canvas);

        }
    }

    /**
     * Recomputes the axis on each layout. The alternate layout re-enters setData2 with the stored
     * list, which also resets the ratio to 0.05; otherwise only the axis is recomputed from the
     * stored maximum.
     */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (volumeEntries != null) {
            if (useAlternateLayout) {
                setData2(volumeEntries, fitMode);
            } else {
                computeAxis(findMaxVolume(volumeEntries), fitMode);
            }
        } else {
            computeAxis(0, false);
        }
        invalidate();
    }

    /**
     * Sets params for the parent's layout type, aligning the chart to the parent bottom in a
     * RelativeLayout; any other parent is left unchanged.
     */
    public void setChartLayoutParam(int x,int y){
        if(getParent() instanceof FrameLayout) {
            setLayoutParams(new FrameLayout.LayoutParams(x, y));
        }else if(getParent() instanceof LinearLayout) {
            setLayoutParams(new LinearLayout.LayoutParams(x, y));
        }else if(getParent() instanceof RelativeLayout) {
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(x, y);
            lp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.graph_view);
            setLayoutParams(lp);
        }
    }

    /**
     * Pairs adjacent entries into one bar each, and an odd last entry stands alone: input 5, 7, 3
     * gives bars 12 and 3. The sums go into new items in a new list.
     */
    public void setData(List<ListingItem> volumeEntries, boolean fitMode) {
        this.volumeEntries = new ArrayList<ListingItem>();

        for (int i = 0; i < volumeEntries.size(); i += 2) {
            long volAtThisStep = volumeEntries.get(i).value;
            new StringBuilder("Vol At ( ").append(i).append("  ): ").append(volumeEntries.get(i).value);
            long nextVol = 0;
            if (i + 1 < volumeEntries.size()) {
                nextVol = volumeEntries.get(i + 1).value;
            }
            long sum = nextVol + volAtThisStep;
            ListingItem temp = new ListingItem();
            temp.value = sum;
            this.volumeEntries.add(temp);
        }

        float highestValue = findMaxVolume(this.volumeEntries);
        barWidthRatio = 0.1f;
        computeAxis(highestValue, fitMode);
    }

    /**
     * Uses the list as given; a null or empty list keeps the previous entries.
     */
    public void setData2(List<ListingItem> volumeEntries, boolean fitMode) {
        if (volumeEntries != null && volumeEntries.size() > 0) {
            this.volumeEntries = volumeEntries;
        }

        float highestValue = this.volumeEntries == null ? 0 : findMaxVolume(this.volumeEntries);
        barWidthRatio = 0.05f;
        computeAxis(highestValue, fitMode);
    }

    /**
     * Sizes the view to the screen width and to a seventh (or, in the alternate layout, a quarter)
     * of the screen height. Setting new layout params leads to a layout pass, in which onLayout
     * recomputes the axis from these sizes.
     */
    public void setFitViewWidthHeight(){
        displayWidth = (int)getResources().getDisplayMetrics().widthPixels;
        displayHeight = (int)getResources().getDisplayMetrics().heightPixels;
        if (!useAlternateLayout) {
            displayHeight = displayHeight / 7;
        } else {
            displayHeight = (int)(displayHeight * 0.25);
        }
        new StringBuilder("Display Width: ").append(displayWidth);
        new StringBuilder("Display Height: ").append(displayHeight);
        setChartLayoutParam(displayWidth, displayHeight);
    }

    /**
     * Fills the chart with i random values below 100000, paired through setData.
     */
    public void setTestData(int i) {
        List<ListingItem> testData = new ArrayList<ListingItem>();
        for (int j = 0; j < i; j++) {
            ListingItem item = new ListingItem();
            item.value = (long)(Math.random() * 100000);
            testData.add(item);
        }
        setData(testData, false);
    }

}
