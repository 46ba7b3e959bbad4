/*
 * Draws a volume bar chart with horizontal grid lines, value labels on the left and one bar per
 * entry, coloured alternately. setFitViewWidthHeight stores the screen width and a quarter of the
 * screen height. setData then derives the value range, margins, chart width, baseline (bottomY)
 * and bar slot from those sizes, so it must be called after setFitViewWidthHeight to get the
 * screen-based layout; otherwise it falls back to fixed dimension resources. onDraw reads only the
 * fields setData computed, and valueToY maps values linearly between bottomY (minValue) and
 * topMargin (maxValue).
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabetix.binary.HolidayEntry;
import com.brabetix.streaming.ks.R;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

/**
 * Custom view that draws a bar graph of volumes.
 */
public class HistoricalVolumeGraph extends View {
	/**
	 * Null until setData runs; onDraw then draws only the grid lines and returns before labels and
	 * bars.
	 */
	public List<HolidayEntry> volumes;

	private float minValue;
	private float maxValue;
	private float leftMargin;
	private float margin;
	private float topMargin;
	private float bottomMargin;
	private float bottomY;
	private float chartWidth;
	private float barWidth;
	private float viewWidth;
	private float viewHeight;
	private float gridStep;
	private float gridSpacing;
	private float barSlot;
	private int displayWidth;
	private int displayHeight;

	public HistoricalVolumeGraph(Context context) {
		super(context);
	}

	public HistoricalVolumeGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public HistoricalVolumeGraph(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	private float dpToPx(float dp) {
		final float scale = getResources().getDisplayMetrics().density;
		return dp * scale;
	}

	/**
	 * Linear map from value to pixel row: minValue lands on bottomY and maxValue on topMargin.
	 * Example: minValue 0, maxValue 1000, bottomY 300, topMargin 20 puts a value of 500 at 300 −
	 * 0.5 × 280 = 160.
	 */
	private float valueToY(long value) {
		return bottomY - ((value - minValue) / (maxValue - minValue)) * (bottomY - topMargin);
	}

	private void drawGridLines(Canvas canvas) {

		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.txt));
		paint.setStrokeWidth(1);
		paint.setStyle(Paint.Style.STROKE);

		// setData makes gridStep half the range, so this count is 3: lines at 0, gridStep and
		// maxValue. Example: (1000 − 0) / 500 + 1 = 3.
		int num = (int) ((maxValue - minValue) / gridStep) + 1;

		Path path = new Path();

		for (int i = 0; i < num; i++) {
			// gridStep is truncated to a whole number before the multiply. With maxValue 1001
			// (step 500.5), the lines sit at 0, 500 and 1000.
			long value = (long) gridStep * i;
			float y = valueToY(value);
			path.moveTo(leftMargin, y);
			path.lineTo(leftMargin + chartWidth, y);
			canvas.drawPath(path, paint);
			// Clearing the path makes each iteration stroke only its own line instead of redrawing
			// all earlier ones.
			path.reset();
		}
	}

	/**
	 * Each entry gets a slot of barSlot pixels starting at leftMargin, in list order. It is filled
	 * from its value's row down to bottomY, ending 1 px short of the next slot to leave a gap.
	 * Colours alternate, starting with txt_buy.
	 */
	private void drawBars(Canvas canvas) {
		Paint paint = new Paint();
		paint.setColor(getResources().getColor(R.color.chart_ice));
		paint.setStyle(Paint.Style.FILL);

		int index = 0;
		boolean showRed = true;
		for (int i = 0; i < volumes.size(); i++) {

			if (showRed) {
				paint.setColor(getResources().getColor(R.color.txt_buy));
			} else {
				paint.setColor(getResources().getColor(R.color.streaming_blue));
			}

			HolidayEntry entry = volumes.get(i);
			long value = entry.value;
			canvas.drawRect(leftMargin + (index) * barSlot, valueToY(value),
					leftMargin + (index + 1) * barSlot - 1, bottomY, paint);
			index++;
			showRed = !showRed;
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		drawGridLines(canvas);
		if (volumes == null) {
			return;
		}

		if (volumes.size() > 0) {
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.txt_highlight));
			paint.setTextSize(dpToPx(12f));
			paint.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));

			// Uses the same count and values as drawGridLines, so each label sits on a grid line.
			int numberOfLabels = (int) ((maxValue - minValue) / gridStep) + 1;
			for (int i = 0; i < numberOfLabels; i++) {
				float labelValue = gridStep * i;
				String strLabel;
				DecimalFormat df = new DecimalFormat("#,##0");
				// Values above 10,000,000 are shown in millions with "M" and values above 10,000
				// in thousands with "K". The format rounds to a whole number with grouping, so
				// 25,000,000 → "25M", 7,500,000 → "7,500K" and 50,000 → "50K".
				if (labelValue > 10000000) {
					strLabel = df.format(labelValue / 1000000) + "M";
				} else if (labelValue > 10000) {
					strLabel = df.format(labelValue / 1000) + "K";
				} else if (labelValue > 0) {
					strLabel = df.format(labelValue);
				} else {
					strLabel = "0";
				}

				// compute x and y to draw
				long value = (long) gridStep * i;
				float y = valueToY(value);

				Paint progressText_mPtTextPaint = new Paint();
				progressText_mPtTextPaint.setTextSize(dpToPx(12f));
				Rect progressText_bounds = new Rect();
				progressText_mPtTextPaint.getTextBounds(strLabel, 0, strLabel.length(), progressText_bounds);

				float progressText_textWidth = progressText_bounds.width();
				float progressText_textHeight = progressText_bounds.height();
				float progressText_paddingPxses = dpToPx(3f);
				// The label's right edge sits 3dp left of leftMargin. Adding half the text height
				// to the baseline centres it vertically on the grid line.
				float tx = progressText_textWidth + progressText_paddingPxses;
				canvas.drawText(strLabel, leftMargin - tx, y + progressText_textHeight / 2, paint);
			}
		}

		// draw bars
		drawBars(canvas);
		drawGridLines(canvas);
	}

	/**
	 * Fit layout param
	 */
	public void setChartLayoutParam(int width, int height) {
		// Builds the LayoutParams class that matches the parent's type; any other parent type
		// leaves the current params untouched.
		if (getParent() instanceof FrameLayout) {
			setLayoutParams(new FrameLayout.LayoutParams(width, height));
		} else if (getParent() instanceof LinearLayout) {
			setLayoutParams(new LinearLayout.LayoutParams(width, height));
		} else if (getParent() instanceof RelativeLayout) {
			RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams(width, height);
			rlp.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, R.id.graph_view);
			setLayoutParams(rlp);
		}
	}

	public void setData(List<HolidayEntry> volumes) {
		this.volumes = volumes;

		// maxValue becomes the largest entry value; minValue is fixed at 0 so the axis always
		// starts at zero.
		maxValue = Long.MIN_VALUE;
		for (HolidayEntry vol : volumes) {
			maxValue = vol.value > maxValue ? vol.value : maxValue;
		}

		minValue = 0;

		bottomMargin = dpToPx(getResources().getDimension(R.dimen.index_sum_vol_graph_Y_pos));
		topMargin = dpToPx(getResources().getDimension(R.dimen.index_sum_vol_graph_Y_pos));
		leftMargin = dpToPx(getResources().getDimension(R.dimen.index_sum_vol_graph_x_pos));

		margin = dpToPx(getResources().getDimension(R.dimen.vol_graph_margin));

		viewWidth = displayWidth;
		viewHeight = displayHeight;

		// A width of 0 means setFitViewWidthHeight was not called, so fixed dimension resources
		// are used. Otherwise, with width 1080, density 3 (40dp = 120 px) and margin 30: viewWidth
		// 930, leftMargin 111.6 (12% for labels), chartWidth 818.4.
		if (viewWidth <= 0) {
			chartWidth = dpToPx(getResources().getDimension(R.dimen.big_vol_graph_width));
			bottomY = dpToPx(getResources().getDimension(R.dimen.big_vol_graph_height)) - topMargin;
		} else {
			viewWidth = viewWidth - dpToPx(40f) - margin;
			leftMargin = viewWidth * 0.12f;
			chartWidth = viewWidth - leftMargin;
			bottomY = viewHeight - topMargin - bottomMargin;
		}

		// Half the range gives exactly two grid intervals above zero.
		float _gridStep = (maxValue - minValue) / 2;
		gridStep = _gridStep;

		int num = (int) ((maxValue - minValue) / gridStep);
		gridSpacing = (bottomY - topMargin - bottomMargin) / num;

		barWidth = (chartWidth - margin) / volumes.size();
		// The chart width less margin is split evenly among entries; for example, (818.4 − 30) /
		// 10 entries = 78.84 px per bar slot.
		barSlot = (chartWidth - margin) / volumes.size();
	}

	/**
	 * Sizes the view to the full screen width and 25% of the screen height, and keeps those sizes
	 * for the next setData call.
	 */
	public void setFitViewWidthHeight() {
		displayWidth = getResources().getDisplayMetrics().widthPixels;
		displayHeight = getResources().getDisplayMetrics().heightPixels;
		// 25% from current screen height
		final double percentChart = 0.25;
		displayHeight = (int) (displayHeight * percentChart);

		new StringBuilder("Display Width: ").append(displayWidth);
		new StringBuilder("Display Height: ").append(displayHeight);
		setChartLayoutParam(displayWidth, displayHeight);

	}

	/**
	 * Fills the graph with random test data.
	 */
	public void setTestData(int count) {
		// Each value is uniform in [0, 100000), truncated to a long, and the list goes through the
		// normal setData path.
		List<HolidayEntry> volumes = new ArrayList<HolidayEntry>();
		for (int i = 0; i < count; i++) {
			HolidayEntry h = new HolidayEntry();
			h.value = (long) (Math.random() * 100000.00d);
			volumes.add(h);
		}

		setData(volumes);
	}
}
