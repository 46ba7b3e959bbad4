/*
 * A custom Android view that draws an intraday price chart of one or two series held in a
 * DynamicChartConfig. The constructors build that config from resource paddings and fixed
 * defaults, and inflated views also read a fill mode, color mode and compact flag from XML.
 * Callers size the view with one of the setFitView methods, which store the view size in the
 * config and call updateRange, and then pass series through the set...ChartData methods. onDraw
 * maps every point through indexToX and valueToY, which read the shared chartModel geometry, and
 * draws fills, lines, a dashed previous-close line, labels and vertical marker lines in a fixed
 * order.
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabetix.binary.IntradayChart;
import com.brabetix.binary.IntradayChartData;
import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.orderdata.ResultCodes;
import com.brabetix.streaming.util.NumberUtil;
import com.brabetix.streaming.view.graph.config.DynamicChartConfig;

import java.util.ArrayList;
import java.util.List;

public class DynamicLineChart extends View {
    private int heightPixels;
    /**
     * Set from styleable index 2; chooses between the normal and compact height and width formulas
     * in the setFitView methods.
     */
    private boolean compactMode;
    private int widthPixels;
    /**
     * These view and plot sizes are written only by the setFitView methods; drawing reads the
     * matching fields of chartModel instead.
     */
    private double viewWidth;
    private double viewHeight;
    private double sideWidth;
    private double plotHeight;
    private double plotWidth;
    private double bottomMargin;
    private double extraPadding;
    /**
     * Single owner of geometry, ticker range, colors and series for every draw helper; created in
     * init before any attribute or data call touches it.
     */
    private DynamicChartConfig chartModel;
    /**
     * 1 draws a solid fill and 2 a gradient area under a single chart. drawVerticalLines
     * overwrites it from settings at the end of each onDraw, so the first frame uses the XML value
     * and later frames use the setting.
     */
    protected int fillMode = 0;
    /**
     * Forwarded to chartModel.setChartType; when it equals ResultCodes.errorCode, the
     * previous-close line and label use per-series colors instead of the unchanged color.
     */
    protected int colorMode = 0;
    public float scaleFactor;

    SettingManager settings;

    public DynamicLineChart(Context context) {
        super(context);
        init(context);
    }

    /**
     * Inflated views run init first so that chartModel exists when readAttributes calls
     * setChartType on it.
     */
    public DynamicLineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
        readAttributes(context, attrs);
    }

    public DynamicLineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
        readAttributes(context, attrs);
    }

    /**
     * Linear map from price to pixel row: minTicker lands on plotHeight (bottom) and maxTicker on
     * chartTop. Example: min 100, max 110, chartTop 20, plotHeight 220 gives 105 -> 220 - 0.5 *
     * 200 = 120. Needs maxTicker != minTicker.
     */
    private float valueToY(double value) {
        double maxValue = chartModel.maxTicker;
        double minValue = chartModel.minTicker;
        double valueRange = chartModel.plotHeight - chartModel.chartTop;
        return (float)(chartModel.plotHeight - ((value - minValue) / (maxValue - minValue) * valueRange));
    }

    /**
     * Example: 12 dp at density 2.0 gives 24 px.
     */
    private float dpToPx(float dp) {
        DisplayMetrics displayMetrics = getResources().getDisplayMetrics();
        return dp * displayMetrics.density;
    }

    /**
     * Spreads dataCount points evenly, with index 0 at chartLeft and index dataCount - 1 at
     * chartRight. Example: left 10, right 310, dataCount 31 gives a 10 px step, so index 5 -> 60.
     * Larger indexes extend past the right edge.
     */
    private float indexToX(int index) {
        int dataCount = chartModel.dataCount;
        return chartModel.chartLeft + ((chartModel.chartRight - chartModel.chartLeft) / (float)(dataCount - 1) * (float) index);
    }

    /**
     * Always measures at 12 dp and adds 3 dp of slack; callers halve the result because they draw
     * with centered alignment.
     */
    private float measureTextWidth(String text) {
        Paint tempPaint = new Paint();
        tempPaint.setTextSize(dpToPx(12));
        Rect bounds = new Rect();
        tempPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.width() + dpToPx(3);
    }

    /**
     * Returns the tight glyph bounds, so the height depends on which characters the text has, not
     * only on the size.
     */
    private float measureTextHeight(String text, float textSize) {
        Paint tempPaint = new Paint();
        tempPaint.setTextSize(dpToPx(textSize));
        Rect bounds = new Rect();
        tempPaint.getTextBounds(text, 0, text.length(), bounds);
        return bounds.height();
    }

    /**
     * Builds a vertical gradient that runs from a solid color at the data extreme to transparent
     * at the prevValue row. A fall uses loserColor anchored at minData, and a rise uses
     * gainerColor anchored at maxData. An equal value returns seriesGradient, which
     * drawGradientArea detects with equals as meaning that no side has been chosen.
     */
    private Shader createGradient(double value, double prevValue) {
        if (value < prevValue) {
            return new LinearGradient(0, (int) valueToY(chartModel.minData), 0, (int) valueToY(prevValue),
                    new int[]{chartModel.loserColor, getResources().getColor(R.color.transparent)},
                    null, Shader.TileMode.CLAMP);
        } else if (value > prevValue) {
            return new LinearGradient(0, (int) valueToY(chartModel.maxData), 0, (int) valueToY(prevValue),
                    new int[]{chartModel.gainerColor, getResources().getColor(R.color.transparent)},
                    null, Shader.TileMode.CLAMP);
        }
        return chartModel.seriesGradient;
    }

    private void init(Context context) {
        settings = SettingManager.getInstance();
        chartModel = new DynamicChartConfig();
        // Density is stored first because the four paddings below are scaled by it.
        chartModel.density = context.getResources().getDisplayMetrics().density;
        chartModel.paddingLeft = context.getResources().getDimension(R.dimen.chart_offset_left) * chartModel.density;
        chartModel.paddingRight = context.getResources().getDimension(R.dimen.chart_offset_right) * chartModel.density;
        chartModel.paddingBottom = context.getResources().getDimension(R.dimen.index_sum_layout_y_pos) * chartModel.density;
        chartModel.paddingTop = context.getResources().getDimension(R.dimen.index_sum_layout_top_y_pos) * chartModel.density;
        chartModel.labelWidth = 80f;
        chartModel.labelHeight = 30f;
        chartModel.tickerPadding = 12f;
        chartModel.tickerSpacing = 12f;
        chartModel.maxTickerCount = 3;
        chartModel.chartType = ResultCodes.successCode;
        chartModel.applyColorTheme();
        chartModel.fillGradient = new Shader();
        chartModel.underlyingGradient = new Shader();
        chartModel.seriesGradient = new Shader();
        chartModel.textScale = 1.5f;
        chartModel.lineWidth = 1.5f;
        chartModel.pointRadius = 1f;
        // Putting a default series at slot 0 lets the draw helpers call series.get(0) before real
        // data is set.
        chartModel.setSeriesAt(chartModel.createDefaultSeries(), 0);
    }

    /**
     * Maps each attribute by its raw index: 0 to fillMode, 1 to colorMode, 2 to compactMode; any
     * other index is ignored. setChartType runs after the loop so that it receives the final
     * colorMode.
     */
    private void readAttributes(Context context, AttributeSet attrs) {
        Resources r = context.getResources();
        TypedArray array = r.obtainAttributes(attrs, R.styleable.DynamicLineChart);
        final int N = array.getIndexCount();
        for (int i = 0; i < N; ++i) {
            int attr = array.getIndex(i);
            switch (attr) {
                case 0:
                    fillMode = array.getInt(attr, 0);
                    break;
                case 1:
                    colorMode = array.getInt(attr, 0);
                    break;
                case 2:
                    compactMode = array.getBoolean(attr, false);
                    break;
            }
        }
        array.recycle();
        chartModel.setChartType(colorMode);
    }

    /**
     * Uses the series with the highest high when there are two or more. It first strokes a
     * baseline along plotHeight out to indexToX(size), one step past the last point. It then adds
     * vertical lines at the edges of runs of type 1 or 3 points. Example: types [0,1,1,0] start a
     * line at index 1 and end one at index 2. Points flagged isVLine with type 1 inside a run get
     * a line from their price down to the baseline. All segments share one path and are stroked
     * once.
     */
    private void drawVerticalLines(Canvas canvas) {
        int seriesIndex = chartModel.series.size() < 2 ? 0 : findMaxSeriesIndex();
        List<IntradayChartData> valueList = chartModel.series.get(seriesIndex).valueList;
        fillMode = settings.localSetting.mode;

        Paint paint = createPaint(chartModel.valueLabelColor, 1.0f, Paint.Style.STROKE);
        Path path = new Path();
        float VLine = chartModel.plotHeight;
        float x = chartModel.chartLeft;
        // Passing size rather than size - 1 carries the baseline one point step beyond the last
        // data point.
        float x1 = indexToX(valueList.size());
        path.moveTo(x, VLine);
        path.lineTo(x1, VLine);

        canvas.drawPath(path, paint);
        path.reset();

        int size = valueList.size();
        if (size > 0) {
            boolean drawingLine = false;
            for (int i = 0; i < valueList.size(); i++) {
                IntradayChartData vObj = valueList.get(i);
                boolean nextLine = i + 1 < size && isVerticalLinePoint(valueList.get(i + 1));
                if (!drawingLine && isVerticalLinePoint(vObj)) {
                    drawVerticalLineStart(path, i);
                    drawingLine = true;
                } else if (drawingLine && !nextLine) {
                    drawVerticalLineEnd(path, i);
                    drawingLine = false;
                } else if (vObj.isVLine && vObj.chartDataType == 1) {
                    drawCustomVerticalLine(path, vObj, i);
                }
            }
            canvas.drawPath(path, paint);
            path.reset();
        }
    }

    /**
     * Uses a strict comparison, so on equal highs the earlier series wins.
     */
    private int findMaxSeriesIndex() {
        int maxIndex = 0;
        for (int i = 0; i < chartModel.series.size(); i++) {
            if (chartModel.series.get(i).high > chartModel.series.get(maxIndex).high) {
                maxIndex = i;
            }
        }
        return maxIndex;
    }

    private Paint createPaint(int color, float width, Paint.Style style) {
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        return paint;
    }

    /**
     * Types 1 and 3 both count for run edges, but only type 1 gets the price-to-baseline line in
     * drawVerticalLines.
     */
    private boolean isVerticalLinePoint(IntradayChartData point) {
        return point.chartDataType == 1 || point.chartDataType == 3;
    }

    /**
     * Adds a full-height segment from chartTop to plotHeight at point i, marking where a run
     * opens.
     */
    private void drawVerticalLineStart(Path path, int i) {
        float lineX = indexToX(i);
        float top = chartModel.chartTop;
        float bottom = chartModel.plotHeight;
        path.moveTo(lineX, top);
        path.lineTo(lineX, bottom);
    }

    /**
     * Adds the same full-height segment at point i, marking where a run closes.
     */
    private void drawVerticalLineEnd(Path path, int i) {
        float lineX = indexToX(i);
        float top = chartModel.chartTop;
        float bottom = chartModel.plotHeight;
        path.moveTo(lineX, top);
        path.lineTo(lineX, bottom);
    }

    /**
     * Price is rounded to 2 decimals before mapping, so the line starts at the rounded price row
     * and drops to the baseline.
     */
    private void drawCustomVerticalLine(Path path, IntradayChartData vObj, int i) {
        double yValue = NumberUtil.toDecimal(vObj.price, 2);
        float lineX = indexToX(i);
        float lineY = valueToY(yValue);
        float lineBottom = chartModel.plotHeight;
        path.moveTo(lineX, lineY);
        path.lineTo(lineX, lineBottom);
    }

    /**
     * Draws a dashed horizontal line across the plot at the series' previous close, rounded to 2
     * decimals. The dash pattern is 12 px on and 8 px off in raw pixels, not dp. The line is
     * skipped when the value is negative.
     */
    private void drawLastValueLine(Canvas canvas, int index) {
        Paint prevLinePaint = new Paint();
        prevLinePaint.setStrokeWidth(dpToPx(0.6f));
        float[] intervals = new float[] { 12.0f, 8.0f };
        prevLinePaint.setPathEffect(new DashPathEffect(intervals, 0f));
        if (colorMode == ResultCodes.errorCode) {
            prevLinePaint.setColor(chartModel.seriesColors[index]);
        } else {
            prevLinePaint.setColor(chartModel.unchangeColor);
        }
        IntradayChart Chart = chartModel.series.get(index);
        double value = Chart != null ? NumberUtil.toDecimal(Chart.prevClose, 2) : Double.MIN_VALUE;
        if (!(value < 0)) {
            float y = valueToY(value);
            canvas.drawLine(chartModel.chartLeft, y, chartModel.chartRight, y, prevLinePaint);
        }
    }

    /**
     * Tick count is floor((maxTicker - minTicker) / tickerJump), and the loop draws one more label
     * than that. Example: min 100, max 110, jump 2.5 gives 4, so labels 100, 102.5, 105, 107.5 and
     * 110. A label is dropped when it would collide with a previous-close label.
     */
    private void drawYAxisLabels(Canvas canvas) {
        Paint labelPaint = new Paint();
        labelPaint.setColor(chartModel.headerTextColor);
        labelPaint.setTextSize(dpToPx(12));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        int yAxisLabelLength = (int)((chartModel.maxTicker - chartModel.minTicker) / chartModel.tickerJump);

        for (int i = 0; i < yAxisLabelLength + 1; i++) {
            double yAxisLabel = chartModel.minTicker + chartModel.tickerJump * i;
            String yAxisLabelStr = NumberUtil.formatDecimal(yAxisLabel, chartModel.decimalPlaces);
            if (chartModel.chartType == ResultCodes.pendingCode) {
                yAxisLabelStr += "%";
            }
            float LabelWidth = measureTextWidth(yAxisLabelStr) / 2.0f;
            float textHeight = measureTextHeight(yAxisLabelStr, 12);

            // With centered text, subtracting half the padded width keeps the label's right edge
            // just inside paddingLeft + labelWidth.
            float x = chartModel.paddingLeft + chartModel.labelWidth - LabelWidth - dpToPx(2);
            float plotY = valueToY(yAxisLabel);
            boolean isLabelOverlaps = checkLabelOverlap(textHeight, plotY);
            if (!isLabelOverlaps) {
                // Adding half the text height to the baseline centers the glyphs vertically on the
                // tick row.
                canvas.drawText(yAxisLabelStr, x, (textHeight / 2.0f) + plotY, labelPaint);
            }
        }
    }

    /**
     * The textHeight / 2 terms on both sides cancel, so a tick overlaps when its row lies within
     * labelHeight (measured at 13 dp) of any series' previous-close row. Example: prevCloseY 100
     * and labelHeight 14 suppress ticks with y in (86, 114). Every series in the list is checked,
     * including dirty ones.
     */
    private boolean checkLabelOverlap(float textHeight, float plotY) {
        boolean isLabelOverlaps = false;
        for (int j = 0; j < chartModel.series.size(); j++) {
            double prevValue = NumberUtil.toDecimal(chartModel.series.get(j).prevClose, 2);
            float labelHeight = measureTextHeight(NumberUtil.formatDecimal(prevValue, 2), 13);
            float prevCloseY = valueToY(prevValue);
            if (((textHeight / 2.0f) + plotY < (textHeight / 2.0f) + prevCloseY + labelHeight && (textHeight / 2.0f) + plotY > prevCloseY + (textHeight / 2.0f) - labelHeight)) {
                isLabelOverlaps = true;
                break;
            }
        }
        return isLabelOverlaps;
    }

    /**
     * Writes the previous-close value in the left label column at the same x as the tick labels.
     * For series 1 the label is hidden when it falls within one text height of series 0's
     * previous-close row, unless series 0 is dirty.
     */
    private void drawSeriesLabel(Canvas canvas, int index) {
        Paint labelPaint = new Paint();
        labelPaint.setTextSize(dpToPx(12));
        labelPaint.setTextAlign(Paint.Align.CENTER);
        labelPaint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
        if (colorMode == ResultCodes.errorCode) {
            labelPaint.setColor(chartModel.seriesColors[index]);
        } else {
            labelPaint.setColor(chartModel.unchangeColor);
        }
        IntradayChart Chart = chartModel.series.get(index);
        double yData = Chart != null ? NumberUtil.toDecimal(Chart.prevClose, 2) : Double.MIN_VALUE;
        if (!(yData < 0)) {
            float centerY = valueToY(yData);
            String label = NumberUtil.formatDecimal(yData, chartModel.decimalPlaces);
            float textHeight = measureTextHeight(label, 12);
            float LabelWidth = measureTextWidth(label) / 2.0f;
            boolean drawLabel = true;
            if (index == 1 && !chartModel.series.get(0).dirty) {
                double prevValue = NumberUtil.toDecimal(chartModel.series.get(0).prevClose, chartModel.decimalPlaces);
                float prevCloseY = valueToY(prevValue);
                if ((textHeight / 2.0f) + centerY < (textHeight / 2.0f) + prevCloseY + textHeight && (textHeight / 2.0f) + centerY > prevCloseY + (textHeight / 2.0f) - textHeight) {
                    drawLabel = false;
                }
            }
            if (drawLabel) {
                float labelX = chartModel.paddingLeft + chartModel.labelWidth - LabelWidth - dpToPx(2);
                canvas.drawText(label, labelX, centerY + (textHeight / 2.0f), labelPaint);
            }
        }
    }

    /**
     * Fills series 0 only, between its price line and the previous-close row, tinted by which side
     * the price is on. Each run of consecutive type-1 points becomes a closed shape that rises
     * from the baseline to the first price, follows the prices, and drops back to the baseline. A
     * lone type-1 point opens no shape.
     */
    private void drawGradientArea(Canvas canvas) {
        IntradayChart series = chartModel.series.get(0);
        List<IntradayChartData> valueList = series.valueList;
        boolean inLine = false;
        int size = valueList.size();
        if (size > 0 && !series.dirty) {
            double prevClose = NumberUtil.toDecimal(series.prevClose, 2);
            Shader shader = chartModel.seriesGradient;
            Paint paint = new Paint();
            paint.setShader(shader);
            paint.setStyle(Paint.Style.FILL);
            Path path = new Path();
            PointF upper = new PointF();
            PointF lower = new PointF();
            upper.x = chartModel.chartLeft;
            upper.y = valueToY(prevClose);
            lower.x = chartModel.chartLeft;
            lower.y = valueToY(prevClose);

            for (int i = 0; i < size; i++) {
                IntradayChartData pObj = valueList.get(i);
                boolean nextLine = false;
                if (i + 1 < size) {
                    IntradayChartData pObj2 = valueList.get(i + 1);
                    if (1 == pObj2.chartDataType) {
                        nextLine = true;
                    }
                }
                if (!inLine && 1 == pObj.chartDataType) {
                    float baseX = indexToX(i);
                    double txtData = NumberUtil.toDecimal(pObj.price, 2);
                    float baseCurrYReso = valueToY(txtData);
                    float basePrevYReso = valueToY(prevClose);
                    // A run opens only if the next point is also type 1; otherwise this point adds
                    // nothing to the path.
                    if (nextLine) {
                        inLine = true;
                        shader = createGradient(txtData, prevClose);
                        path.moveTo(baseX, basePrevYReso);
                        path.lineTo(baseX, baseCurrYReso);
                    }
                } else if (inLine && !nextLine) {
                    inLine = false;
                    float baseX = indexToX(i);
                    double txtData = NumberUtil.toDecimal(pObj.price, 2);
                    float baseCurrYReso = valueToY(txtData);
                    float basePrevYReso = valueToY(prevClose);
                    shader = createGradient(txtData, prevClose);
                    path.lineTo(baseX, baseCurrYReso);
                    if (baseCurrYReso < basePrevYReso) {
                        upper.y = valueToY(chartModel.maxData);
                        lower.y = valueToY(prevClose);
                    } else if (baseCurrYReso > basePrevYReso) {
                        upper.y = valueToY(prevClose);
                        lower.y = valueToY(chartModel.minData);
                    }
                    // Drops back to the previous-close row so that the filled path closes on the
                    // baseline.
                    path.lineTo(baseX, basePrevYReso);
                    paint.setShader(shader);
                    canvas.drawPath(path, paint);
                    path.reset();
                } else if (1 == pObj.chartDataType) {
                    float baseX = indexToX(i);
                    double txtData = NumberUtil.toDecimal(pObj.price, 2);
                    float baseCurrYReso = valueToY(txtData);
                    float basePrevYReso = valueToY(prevClose);
                    // The shader still equals seriesGradient only when the run started exactly at
                    // previous close, so the first point off that line picks the side gradient
                    // here.
                    if (shader.equals(chartModel.seriesGradient)) {
                        shader = createGradient(txtData, prevClose);
                    } else {
                        Shader nextShader = createGradient(txtData, prevClose);
                        IntradayChartData prevData = valueList.get(i - 1);
                        // Both flags are true when the raw price is below the raw previous close;
                        // they differ when the segment from i - 1 to i crosses it.
                        boolean currPriceIsAboveTxt = pObj.price < series.prevClose;
                        boolean prevPriceIsAboveTxt = prevData.price < series.prevClose;
                        // the segment crosses the previous close: close the area at the crossing point
                        if (currPriceIsAboveTxt ^ prevPriceIsAboveTxt) {
                            if (txtData > prevClose) {
                                upper.y = valueToY(chartModel.maxData);
                                lower.y = valueToY(prevClose);
                            } else if (txtData < prevClose) {
                                upper.y = valueToY(prevClose);
                                lower.y = valueToY(chartModel.minData);
                            }
                            float prevBaseX = indexToX(i - 1);
                            float prevCurrYReso = valueToY(NumberUtil.toDecimal(prevData.price, chartModel.decimalPlaces));
                            // Finds where the segment crosses the previous-close row using the
                            // line y = m·x + b. Example: prev (100, 80), current (110, 120), row
                            // 100 give m = 4 and b = -320, so x = 105. The shape closes there with
                            // the old gradient, and a new shape starts there with the other side's
                            // gradient.
                            float mVal = (baseCurrYReso - prevCurrYReso) / (baseX - prevBaseX);
                            float bVal = prevCurrYReso - (mVal * prevBaseX);
                            float xTxtReso = ((basePrevYReso - bVal) / mVal);
                            path.lineTo(xTxtReso, basePrevYReso);
                            paint.setShader(shader);
                            canvas.drawPath(path, paint);
                            path.reset();
                            path.moveTo(xTxtReso, basePrevYReso);
                            shader = nextShader;
                        }
                    }
                    path.lineTo(baseX, baseCurrYReso);
                }
            }
        }
    }

    /**
     * Strokes each run of consecutive type-1 points as its own 1 dp polyline, so points of other
     * types leave gaps. A dirty or empty series draws nothing.
     */
    private void drawSeriesLine(Canvas canvas, int index) {
        Paint paint = new Paint();
        paint.setColor(chartModel.headerTextColor);
        paint.setStrokeWidth(dpToPx(1.0f));
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);

        IntradayChart series = chartModel.series.get(index);
        List<IntradayChartData> valueList = series.valueList;
        boolean inLine = false;
        int size = valueList.size();
        if (size > 0 && !series.dirty) {
            Path path = new Path();
            for (int i = 0; i < size; i++) {
                IntradayChartData pObj = valueList.get(i);
                boolean nextLine = false;
                if (i + 1 < size) {
                    IntradayChartData pObj2 = valueList.get(i + 1);
                    if (1 == pObj2.chartDataType) {
                        nextLine = true;
                    }
                }
                if (!inLine && 1 == pObj.chartDataType) {
                    path.moveTo(indexToX(i), valueToY(NumberUtil.toDecimal(pObj.price, 2)));
                    // A run continues only when the next point is also type 1; a lone point only
                    // moves the pen, so nothing is stroked for it.
                    inLine = nextLine;
                } else if (inLine && !nextLine) {
                    inLine = false;
                    path.lineTo(indexToX(i), valueToY(NumberUtil.toDecimal(pObj.price, 2)));
                    canvas.drawPath(path, paint);
                    path.reset();
                } else if (1 == pObj.chartDataType) {
                    path.lineTo(indexToX(i), valueToY(NumberUtil.toDecimal(pObj.price, 2)));
                }
            }
        }
    }

    /**
     * Even-indexed series use seriesColors[0] and odd ones seriesColors[1], except that a
     * successCode chart always uses seriesColors[1]. Alpha 150 of 255 lets lines and grid show
     * through. Each run becomes a shape from the plot bottom up through the prices and back down.
     */
    private void drawSeriesFill(Canvas canvas, int index) {
        int color = (index % 2) == 0 ? chartModel.seriesColors[0] : chartModel.seriesColors[1];
        if (chartModel.chartType == ResultCodes.successCode) {
            color = chartModel.seriesColors[1];
        }
        Paint paint = new Paint();
        paint.setColor(color);
        paint.setStyle(Paint.Style.FILL);
        paint.setAlpha(150);
        IntradayChart series = chartModel.series.get(index);
        List<IntradayChartData> valueList = series.valueList;
        boolean inLine = false;
        int size = valueList.size();
        if (size > 0 && !series.dirty) {
            Path path = new Path();
            for (int i = 0; i < size; i++) {
                IntradayChartData pObj = valueList.get(i);
                boolean nextLine = false;
                if (i + 1 < size) {
                    IntradayChartData pObj2 = valueList.get(i + 1);
                    if (1 == pObj2.chartDataType) {
                        nextLine = true;
                    }
                }
                if (!inLine && 1 == pObj.chartDataType) {
                    inLine = true;
                    float baseX = indexToX(i);
                    float baseYReso = valueToY(NumberUtil.toDecimal(pObj.price, 2));
                    path.moveTo(baseX, chartModel.plotHeight);
                    path.lineTo(baseX, baseYReso);
                    // A lone type-1 point makes a zero-width path that is drawn and reset at once.
                    if (!nextLine) {
                        inLine = false;
                        canvas.drawPath(path, paint);
                        path.reset();
                    }
                } else if (inLine && !nextLine) {
                    inLine = false;
                    float baseX = indexToX(i);
                    path.lineTo(baseX, valueToY(NumberUtil.toDecimal(pObj.price, 2)));
                    path.lineTo(baseX, chartModel.plotHeight);
                    canvas.drawPath(path, paint);
                    path.reset();
                } else if (1 == pObj.chartDataType) {
                    path.lineTo(indexToX(i), valueToY(NumberUtil.toDecimal(pObj.price, 2)));
                }
            }
        }
    }

    public final void clearData() {
        chartModel.autoGenerated = false;
        IntradayChart dObj = chartModel.createDefaultSeries();
        chartModel.decimalPlaces = 2;
        chartModel.series = new ArrayList<>();
        chartModel.setSeriesAt(dObj, 0);
    }

    /**
     * True as soon as any series is not dirty; false for an empty list.
     */
    public final boolean hasVisibleSeries() {
        if (chartModel.series.size() > 0) {
            for (int i = 0; i < chartModel.series.size(); i++) {
                if (!chartModel.series.get(i).dirty) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * The color theme is applied again on every frame, so a theme change shows on the next draw.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        chartModel.applyColorTheme();
        if (chartModel.series != null && chartModel.series.size() > 0) {
            if (chartModel.autoGenerated) {
                Paint paint = new Paint();
                paint.setColor(chartModel.headerTextColor);
                paint.setTextSize(dpToPx(12));
                paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
                List<IntradayChartData> list = chartModel.series.get(0).valueList;
                for (int i = 0; i < list.size(); i++) {
                    String labelStr = list.get(i).labelStr;
                    if (labelStr != null && labelStr.length() != 0) {
                        // Point labels sit 16 dp below the plot bottom, starting at each point's x
                        // with the paint's default left alignment.
                        canvas.drawText(labelStr, indexToX(i), chartModel.plotHeight + dpToPx(16), paint);
                    }
                }
                drawYAxisLabels(canvas);
            }
            // Fills go first so that the line, the dashed previous-close line and its label are
            // painted over them.
            if (chartModel.chartType == ResultCodes.successCode) {
                // single graph
                if (fillMode == 1) {
                    drawSeriesFill(canvas, 0);
                } else if (fillMode == 2) {
                    drawGradientArea(canvas);
                }
                drawSeriesLine(canvas, 0);
                drawLastValueLine(canvas, 0);
                drawSeriesLabel(canvas, 0);
            } else if (chartModel.chartType == ResultCodes.errorCode) {
                // dual graph
                drawSeriesFill(canvas, 0);
                drawSeriesLine(canvas, 0);
                drawLastValueLine(canvas, 0);
                drawSeriesLabel(canvas, 0);
                if (chartModel.series.size() > 1) {
                    drawSeriesFill(canvas, 1);
                    drawSeriesLine(canvas, 1);
                    drawLastValueLine(canvas, 1);
                    drawSeriesLabel(canvas, 1);
                }
            } else if (chartModel.chartType == ResultCodes.pendingCode) {
                // dual graph
                drawSeriesFill(canvas, 0);
                drawSeriesLine(canvas, 0);
                if (chartModel.series.size() > 1) {
                    drawSeriesFill(canvas, 1);
                    drawSeriesLine(canvas, 1);
                }
            }
        }
        // Vertical markers and the baseline are painted last, over every series, whatever the
        // chart type.
        drawVerticalLines(canvas);
    }

    /**
     * Chooses the LayoutParams class that matches the parent; under any other parent the current
     * params stay in place.
     */
    public void setChartLayoutParam(int width, int height) {
        if (this.getParent() instanceof FrameLayout) {
            this.setLayoutParams(new FrameLayout.LayoutParams(width, height));
        } else if (this.getParent() instanceof LinearLayout) {
            this.setLayoutParams(new LinearLayout.LayoutParams(width, height));
        } else if (this.getParent() instanceof RelativeLayout) {
            this.setLayoutParams(new RelativeLayout.LayoutParams(width, height));
        }
    }

    /**
     * Uses the full screen width, and a height of screen height / 4.5 (1920 -> 426), or in compact
     * mode screen height minus 160 dp. In compact mode the width handed to chartModel is 40 dp
     * narrower than the laid-out width. updateRange runs only after both sizes are stored.
     */
    public void setFitViewWidthHeight() {
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;
        if (!compactMode) {
            heightPixels = (int) (heightPixels / 4.50);
        } else {
            heightPixels = (int) (heightPixels - dpToPx(160));
        }
        setChartLayoutParam(widthPixels, heightPixels);
        viewHeight = heightPixels;
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        if (compactMode) {
            viewWidth = viewWidth - dpToPx(40);
        }
        chartModel.viewWidth = (float) viewWidth;
        chartModel.viewHeight = (float) heightPixels;
        chartModel.updateRange();
    }

    /**
     * Height is 40% of the default display's size (1800 -> 720) and width is the full
     * display-metrics width; neither depends on compactMode.
     */
    public void setFitViewWidthHeightForCompareChart() {
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int height = size.y;
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = (int) (height * 0.40);
        setChartLayoutParam(widthPixels, heightPixels);
        chartModel.viewWidth = (float) widthPixels;
        chartModel.viewHeight = (float) heightPixels;
        chartModel.updateRange();
    }

    /**
     * Normal mode uses screen height / 6.35 (1920 -> 302), while compact mode keeps the full
     * screen height. The side and plot widths go only into this view's own fields, and chartModel
     * receives the unreduced widthPixels and heightPixels.
     */
    public void setFitViewWidthHeightForQuote() { // change width height
        widthPixels = getResources().getDisplayMetrics().widthPixels;
        heightPixels = getResources().getDisplayMetrics().heightPixels;
        if (!compactMode) {
            heightPixels = (int) (heightPixels / 6.35);
        }
        setChartLayoutParam(widthPixels, heightPixels);
        viewHeight = heightPixels;
        viewWidth = getResources().getDisplayMetrics().widthPixels;
        if (compactMode) {
            viewWidth = viewWidth - dpToPx(40) - extraPadding;
            sideWidth = viewWidth * 0.12f;
        } else {
            viewWidth = viewWidth - dpToPx(getResources().getDimension(R.dimen.fragment_border_padding));
            sideWidth = viewWidth * 0.20f;
        }
        plotWidth = viewWidth - sideWidth;
        plotHeight = viewHeight - bottomMargin;
        chartModel.viewWidth = (float) widthPixels;
        chartModel.viewHeight = (float) heightPixels;
        chartModel.updateRange();
    }

    public void setPercentChartData(IntradayChart fun, IntradayChart other) {
        chartModel.autoGenerated = true;
        chartModel.setSeriesAt(fun, 0);
        chartModel.setSeriesAt(other, 1);
    }

    /**
     * Only slot 0 is replaced; a series already in slot 1 stays in place.
     */
    public void setSingleSymbolChartData(IntradayChart chart) {
        chartModel.autoGenerated = true;
        chartModel.setSeriesAt(chart, 0);
    }

    /**
     * Does the same as setPercentChartData; the chart type decides whether slot 1 is drawn.
     */
    public void setSingleSymbolChartData(final IntradayChart dObj, final IntradayChart dObj2) {
        chartModel.autoGenerated = true;
        chartModel.setSeriesAt(dObj, 0);
        chartModel.setSeriesAt(dObj2, 1);
    }
}
