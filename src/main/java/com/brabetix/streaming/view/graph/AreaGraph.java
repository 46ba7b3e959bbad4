/*
 * Draws an intraday price chart as an Android view: a price line over time, optionally with a flat
 * or gradient fill, hour labels, a price scale, a dashed line at the previous close and a frame
 * split by break gaps. Callers size the view with one of the setFitViewWidthHeight methods, then
 * pass raw integer prices to setData, which picks colors, finds the price range and calls setRange
 * to build the pixel geometry and tick step stored in fields. onDraw reads those fields: it draws
 * hourly drop lines, then picks fill and line routines by graphType, then adds labels and the
 * frame. The drawing routines place prices vertically through valueToY and put point i at leftX +
 * i × stepWidth/20, shifted by gapWidth after each break.
 */
package com.brabetix.streaming.view.graph;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.DashPathEffect;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.brabetix.streaming.account.SettingManager;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.NumberUtil;

public class AreaGraph extends View{

	/**
	 * setData sets spread in price units (the raw spread scaled by the caller's decimals); a
	 * non-zero spread pads the range on both sides and seeds the tick step in setRange. prevClose
	 * is the price of the dashed reference line and the edge of the gradient fill.
	 */
	public double spread, prevClose;
	/**
	 * Decimal places passed to NumberUtil.toDecimal when turning each raw int in data into a
	 * price; setData sets it to 2.
	 */
	public int decimals;
	/**
	 * Raw integer prices, one per time point; point i sits i twentieths of an hour column right of
	 * leftX, plus any break gap.
	 */
	public int[] data;
	public boolean showExtra;
	/**
	 * Price range as set by setRange, padded by spread when spread is non-zero; the gradient
	 * shaders start from these values.
	 */
	public double maxPrice, minPrice;
	
	/**
	 * Pixel geometry from setRange: leftX is the y-axis position, stepWidth the width of one hour
	 * column, priceStepY the price distance between ticks, chartWidth the plotted width right of
	 * leftX, and chartBottom plus indexY the pixel row of the lowest scale price.
	 */
	private double leftX, indexY, stepWidth, tickHeight, priceStepY, chartBottom, chartWidth;
	private double indexTopY;
	/**
	 * Bottom and top of the plotted price scale, rounded to multiples of priceStepY; valueToY maps
	 * graphMinY to the bottom row and graphMaxY to indexTopY.
	 */
	private double graphMaxY,graphMinY;
	private double volGraphMargin;
	private double bottomOffsetY;
	private double viewWidth, viewHeight;
	/**
	 * Extra horizontal space in pixels inserted at each break; setRange sets it to 15dp.
	 */
	private int gapWidth;
	/**
	 * Fraction of an hour column covered by one data point; setRange sets it to 1/20, and the
	 * drawing routines derive 20 points per column from it.
	 */
	public float stepRatio;
	
	//0:line, 1:line+area, 2:line+gradient area, 3:line+area colored by price change
	protected int graphType = 0;
	
	private int lineColor, fillColor;
	/**
	 * Read from the layout attributes; selects the narrower left margin (12% instead of 20% of
	 * width) and the compact height rules.
	 */
	private boolean isCompact;
	private int screenWidth;
	/**
	 * Set by the setFitViewWidthHeight methods and read by setRange as the view height, so one of
	 * them has to run before setData for the geometry to use the real height.
	 */
	private int chartHeight;
	
	/**
	 * Unlike the attribute constructors this one does not call setRange, so the geometry fields
	 * stay at zero until setData runs.
	 */
	public AreaGraph(Context context) {
		super(context);
		settings = SettingManager.getInstance();
	}
	
	public AreaGraph(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		// Attribute index 0 is read as the graph type and index 1 as the compact flag; other
		// indices are ignored.
		TypedArray a = context.getResources().obtainAttributes(attrs,
				R.styleable.AreaGraph);
		
		int id;
		int n = a.getIndexCount();
		for(int x=0; x<n; x++){
			id = a.getIndex(x);
			switch(id){
				case 0:	// graph type
					graphType = a.getInt(id, 0);
					break;
				case 1:	// compact layout
					isCompact = a.getBoolean(id, false);
					break;
				default:
					break;
			}
		}
		a.recycle();
		
		// Gives a default scale before any data: with prevClose 0, range 0 to 5 and zero spread,
		// the step starts at 5/3, setPriceInEachStepY rounds it up to 2, and the scale runs from 0
		// to 6.
		setRange(0, 5, 0, false);
		settings = SettingManager.getInstance();
	}
	
	
	public AreaGraph(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray a = context.getResources().obtainAttributes(attrs,
				R.styleable.AreaGraph);
		
		int id;
		int n = a.getIndexCount();
		for(int x=0; x<n; x++){
			id = a.getIndex(x);
			switch(id){
				case 0:	// graph type
					graphType = a.getInt(id, 0);
					break;
				case 1:	// compact layout
					isCompact = a.getBoolean(id, false);
					break;
				default:
					break;
			}
		}
		a.recycle();
		setRange(0, 5, 0, false);
		settings = SettingManager.getInstance();
	}
	
	/**
	 * Maps a price linearly onto the pixel span from chartBottom + indexY (for graphMinY) up to
	 * indexTopY (for graphMaxY). Example: bottom 220, indexTopY 20, scale 10 to 14, price 12 gives
	 * ratio 0.5 and y = 220 − 0.5 × 200 = 120. Nothing clamps the ratio, so prices outside the
	 * scale map beyond those rows.
	 */
	private float valueToY(double val) {
		double y = (float) chartBottom + (float) indexY;
		double diff = val - graphMinY;
		double total = graphMaxY - graphMinY;
		double ratio = diff / total;
		y = y - (float)(ratio*(y-indexTopY));
		return (float) y;
	}
	
	/**
	 * Multiplies by the display density; setRange, onDraw and the sizing methods also pass values
	 * from getDimension through it.
	 */
	private float dpToPx(float dp) {
		return dp * getResources().getDisplayMetrics().density;
	}
	
	/**
	 * Measures the tight bounding box of the text at textSize dp with a fresh Paint, so the height
	 * depends on the glyphs; "Hp" spans both ascender and descender.
	 */
	private float getTextHeight(String text, float textSize) {
	    Paint paint = new Paint();
	    paint.setTextSize(dpToPx(textSize));
	    Rect bounds = new Rect();
	    paint.getTextBounds(text, 0, text.length(), bounds);
	    return bounds.height();
	}
	
	/**
	 * Grows the tick step by whole multiples of the base step until the range fits in at most four
	 * steps. Example: range 10 with base 1 tries 10/1 = 10 and 10/2 = 5, both over 4, then 10/3 ≈
	 * 3.33, so priceStepY becomes 3.
	 */
	private void adjustStep(double range, double priceInEachStepY){
		float step = (float) priceInEachStepY;
		float stepY = step;
		while((float)range/stepY>4f){
			stepY += step;
		}
		priceStepY = stepY;
	}
	
	/**
	 * Stores the prices, reloads margins from resources, recomputes the view geometry from
	 * chartHeight and the screen width, then chooses priceStepY, graphMinY and graphMaxY. It reads
	 * the spread field, so setData assigns spread before calling it.
	 */
	private void setRange(double prevClose, double h, double l, boolean showExtra) {
		this.prevClose = prevClose;
		maxPrice = h;
		minPrice = l;
		
		indexY = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos));
		indexTopY = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_top_y_pos));
		leftX = dpToPx(getResources().getDimension(R.dimen.index_sum_layout_x_pos));
		volGraphMargin = dpToPx(getResources().getDimension(R.dimen.vol_graph_margin));
		bottomOffsetY = dpToPx(getResources().getDimension(R.dimen.bottom_offsetY));
		// A spread above 0.0001 in magnitude pads the range by one spread on each side.
		if (Math.abs(spread) > 0.0001) {
			// not-all-zero spread
			minPrice = minPrice-spread;
			maxPrice = maxPrice+spread;
		}
		
		// Width comes from the whole screen rather than the measured view; the branches below
		// subtract margins from it.
		viewHeight = chartHeight;
		viewWidth = getResources().getDisplayMetrics().widthPixels;
		this.showExtra = showExtra;
		
		if(isCompact){
			viewWidth = viewWidth-dpToPx(40)-volGraphMargin;
			leftX = viewWidth*0.12f;
		}else{
			viewWidth -= dpToPx(getResources().getDimension(R.dimen.fragment_border_padding));
			leftX = viewWidth*0.2f;
		}
		chartWidth = viewWidth-leftX;
		// Leaves room under the plot for one line of 16dp text, measured with "Hp".
		chartBottom = viewHeight-getTextHeight("Hp", 16)-indexY;
		
		// 1.0/20 is computed in double and narrowed to float, giving 20 data points per hour
		// column.
		stepRatio = (float) 1.0/20;
		gapWidth = (int) dpToPx(15);
		
		// Spread branch: ticks are multiples of the spread, enlarged by adjustStep. Example:
		// spread 1, h 108, l 100 gives a padded range of 99 to 109, range 10, step 3, and a scale
		// from floor(99/3) × 3 = 99 to ceil(109/3) × 3 = 111.
		if (Math.abs(spread) > 0.0001) {
			// not-all-zero spread
			adjustStep(maxPrice-minPrice, spread);
			// Flat data (h equal to l, compared before padding) gets fixed margins instead of
			// rounding. Example: h = l = 50 with spread 1 gives 49 to 51, step 1, and since 50 − 1
			// > 0 a scale from 48 to 54.
			if (l == h) {
				if (l>0) {
					// positive min
					if (l-priceStepY > 0) {
						graphMinY = minPrice-priceStepY;
						graphMaxY = maxPrice+priceStepY*3;
					} else {
						graphMinY = minPrice;
						graphMaxY = maxPrice+priceStepY*4;
					}
				} else {
					// negative min
					graphMinY = minPrice-priceStepY;
					graphMaxY = maxPrice+priceStepY*3;
				}
				
			} else {
				graphMinY = Math.floor(minPrice/priceStepY)*priceStepY;
				graphMaxY = (Math.ceil(maxPrice/priceStepY))*priceStepY;
				
			}
		} else {
			// all-zero spread
			priceStepY = (maxPrice-minPrice)/3;
			// Zero-spread branch: a third of the range is rounded to a standard step;
			// setPriceInEachStepY works on the priceStepY field, which is why the field is
			// assigned on the line before. Example: 100 to 112 gives 4, kept as 4, and a scale of
			// 100 to 112.
			setPriceInEachStepY((maxPrice-minPrice)/3);
			
			graphMinY = Math.floor(minPrice/priceStepY)*priceStepY;
			graphMaxY = (Math.ceil(maxPrice/priceStepY))*priceStepY;
			// An empty scale is widened by one step each way, and a non-negative low that would go
			// below zero is pinned to 0..step. Example: min = max = 0 gives step 5 (from 0), then
			// −5..5, then 0..5.
			if (graphMaxY-graphMinY <= 0) {
				graphMinY = Math.floor(minPrice/priceStepY)*priceStepY-priceStepY;
				graphMaxY = (Math.ceil(maxPrice/priceStepY))*priceStepY+priceStepY;
				if (minPrice >= 0 && graphMinY < 0) {
					graphMinY = 0;
					graphMaxY = priceStepY;
				}
			}
		
		}
		// Number of tick intervals; the scale 99..111 with step 3 gives 4.
		int tickCount = (int) ((graphMaxY-graphMinY)/priceStepY);
		tickHeight = (chartBottom-indexY-indexTopY)/tickCount;
		
		// Each hour column is the chart width divided by 10.5 with the extra hours or by 6.5
		// without.
		if (showExtra) {
			stepWidth = (chartWidth)/10.5;
		} else {
			stepWidth = (chartWidth)/6.5;
		}
		
	}
	
	/**
	 * Strokes the price line at x = leftX + index × (stepWidth/20) + gapOffset. At the first index
	 * reaching 3 hours (index 60) and at exactly 6 hours (index 120) the path so far is drawn,
	 * gapWidth is added and the next point starts a new subpath, so no segment joins the two sides
	 * of a break.
	 */
	private void drawLineChart(Canvas canvas) {
		Paint p = new Paint();
		
		p.setColor(lineColor);
		p.setStrokeWidth(dpToPx(1));
		p.setStyle(Paint.Style.STROKE);
		p.setAntiAlias(true);
		
		int stepInEachHour = (int) Math.floor(1/stepRatio);
		float stepWidth = (float) this.stepWidth/stepInEachHour;
		int gapOffset = 0;
		int amLunchBreak = 0; 
		Path path = new Path();
		
		if (data != null && data.length > 0) {
			// The first point sits on the axis at leftX with no offset.
			path.moveTo((float) leftX, (float) valueToY(NumberUtil.toDecimal(data[0], decimals)));
		}
		
		for(int x=1; x<(data == null ? 0 : data.length); x++){
			double y = NumberUtil.toDecimal(data[x], decimals);
			
			if (x*stepRatio >= 3 && amLunchBreak == 0) {  // lunch am break
				amLunchBreak = 1;
				path.lineTo(
						(float) (leftX+x*stepWidth+gapOffset), 
						(float) valueToY(y));
				
				gapOffset += gapWidth;
				x++;
				// If the break point is the last one, the loop stops and the final drawPath below
				// strokes what is left.
				if (x>=data.length) { // data ended in am lunch break
					break;
				}
				canvas.drawPath(path, p); // plot, break, then move to next path
				y = NumberUtil.toDecimal(data[x], decimals);
				path.moveTo((float)(leftX+x*stepWidth+gapOffset), (float)valueToY(y));
			} else if (x*stepRatio == 6) {	// lunch pm break
				path.lineTo(
						(float) (leftX+x*stepWidth+gapOffset), 
						(float) valueToY(y));
				
				gapOffset += gapWidth;
				canvas.drawPath(path, p); // plot, break, then move to next path
				
				x++;
				if (x>=data.length) {
					break;
				} 
				path.reset();
				y = NumberUtil.toDecimal(data[x], decimals);
				path.moveTo((float) (leftX+x*stepWidth+gapOffset), 
						(float)valueToY(y));
			} else {
				path.lineTo((float) (leftX+x*stepWidth+gapOffset), 
						(float)valueToY(y));
			}
		}
		// Strokes the last open segment; null or empty data draws nothing.
		if (data != null && data.length > 0) {
			canvas.drawPath(path, p);
		}
		
	}
	
	/**
	 * Same bounds measurement as getTextHeight, widened by 3dp so labels placed from it keep a
	 * small margin.
	 */
	private float getTextWidth(String text, float textSize) {
		Paint p = new Paint();
		p.setTextSize(dpToPx(textSize));
		Rect bounds = new Rect();
		p.getTextBounds(text, 0, text.length(), bounds);
		return bounds.width()+dpToPx(3);
	}
	
	/**
	 * Fills the region under the price line down to chartBottom + indexY with fillColor, using the
	 * same x placement and break indices as drawLineChart. Each segment is a polygon that rises
	 * from the bottom at its first x, follows the prices and drops back to the bottom at its last
	 * x; the fill closes it along the bottom edge.
	 */
	private void drawAreaFill(Canvas canvas) {
		double bottomEdge = chartBottom + indexY;
		Paint p = new Paint();
		p.setColor(fillColor);
		p.setStyle(Paint.Style.FILL);
		
		int stepInEachHour = (int) Math.floor(1/stepRatio);
		float stepWidth = (float) this.stepWidth/stepInEachHour;
		int gapOffset = 0;
		int amLunchBreak = 0;
		int pmLunchBreak = 0;
		Path path = new Path();
		path.moveTo((float) leftX, (float)bottomEdge);
		
		if (data != null && data.length > 0) {
			double y = NumberUtil.toDecimal(data[0], decimals);
			path.lineTo((float) (leftX), (float) valueToY(y));
		}
		
		for(int x=1; x<(data == null ? 0 : data.length); x++){
			double y = NumberUtil.toDecimal(data[x], decimals);
			// At a break the polygon drops to the bottom and is filled, and a new one starts on
			// the bottom edge at the next point; control then falls through to the lineTo below,
			// which raises it to that point's price.
			if (x*stepRatio >= 3 && amLunchBreak == 0) {	// lunch am break
				path.lineTo((float)(leftX+x*stepWidth+gapOffset), (float)valueToY(y));
				path.lineTo((float)(leftX+x*stepWidth+gapOffset), (float)bottomEdge);
				
				gapOffset += gapWidth;
				canvas.drawPath(path, p);
				x++;
				if (x>=data.length) { // data end in am lunch break
					break;
				}
				path.reset(); // plot, break, then move to next path
				
				y = NumberUtil.toDecimal(data[x], decimals);
				path.moveTo((float)(leftX+x*stepWidth+gapOffset), (float)bottomEdge);
				amLunchBreak = 1;
				
			} else if (x*stepRatio == 6 && pmLunchBreak == 0) { // lunch pm break
				path.lineTo((float)(leftX+x*stepWidth+gapOffset), (float)valueToY(y));
				path.lineTo((float)(leftX+x*stepWidth+gapOffset), (float)bottomEdge);
				
				gapOffset += gapWidth;
				canvas.drawPath(path, p);
				
				x++;
				if (x>=data.length) { // data end in pm lunch break
					break;
				}
				path.reset(); // plot, break, then move to next path
				
				y = NumberUtil.toDecimal(data[x], decimals);
				path.moveTo((float)(leftX+x*stepWidth+gapOffset), (float)bottomEdge);
				pmLunchBreak = 1;
			}
			
			path.lineTo((float) (leftX+x*stepWidth+gapOffset), (float)valueToY(y));
			
			// line to bottom at the end of the data
			if (x == data.length-1) {
				path.lineTo((float)(leftX+x*stepWidth+gapOffset), (float)bottomEdge);
			}
		}
		if (data != null && data.length > 0) {
			canvas.drawPath(path, p);
		}
	}
	
	/**
	 * Fills the area between the price line and the prevClose level, with a gain-colored gradient
	 * above prevClose and a loss-colored one below, each fading to transparent at the prevClose
	 * line. Wherever the line crosses prevClose, the crossing x is interpolated, the piece up to
	 * it is filled with the current shader, and a new piece starts at the crossing with the shader
	 * for the other side.
	 */
	private void drawGradientArea(Canvas canvas) {
		// The upward gradient runs from the y of maxPrice, offset by priceStepY truncated to whole
		// pixels, to the prevClose y; CLAMP keeps the end colors beyond that span. The downward
		// one mirrors it from minPrice.
		LinearGradient shaderUp = new LinearGradient(0, 
				(int) valueToY(maxPrice)+(int)priceStepY,
				0, (int) valueToY(prevClose),
				new int[] {getResources().getColor(R.color.txt_gain), getResources().getColor(R.color.transparent)},
				null,Shader.TileMode.CLAMP);
		LinearGradient shaderDown = new LinearGradient(0,
				(int) valueToY(minPrice)-(int)priceStepY, 
				0, (int)valueToY(prevClose),
				new int[] {getResources().getColor(R.color.txt_lose), getResources().getColor(R.color.transparent)}, 
				null, Shader.TileMode.CLAMP);
		Shader currentShader;
		
		Paint paint = new Paint();
		paint.setShader(shaderUp); // default is shaderUp
		paint.setStyle(Paint.Style.FILL);
		
		int stepInEachHour = (int) Math.floor(1/stepRatio);
		float stepWidth = (float) this.stepWidth/stepInEachHour;
		int gapOffset = 0;
		int amLunchBreak = 0;
		int pmLunchBreak = 0;
		// A plain Shader is the starting value, kept when the first price equals prevClose until a
		// crossing picks a side.
		currentShader = new Shader();
		
		Path path = new Path();
		
		PointF linearOrigin = new PointF();
		PointF linearSlope = new PointF();
		linearOrigin.x = (float)leftX;
		linearOrigin.y = (float)chartBottom;
		linearSlope.x = (float)leftX;
		linearSlope.y = (float)indexY;
		// paint prevClose to data
		path.moveTo((float)leftX, (float)valueToY(prevClose));
		if (data != null && data.length > 0) {
			double y = NumberUtil.toDecimal(data[0], decimals);
			if (y > prevClose) {
				currentShader = shaderUp;
			} else if (y < prevClose) {
				currentShader = shaderDown;
			}
			path.lineTo((float)(leftX), (float)valueToY(y));
		}

		// cross case
		if (data != null && data.length > 1) {
			double y0 = NumberUtil.toDecimal(data[0], decimals);
			double y1 = NumberUtil.toDecimal(data[1], decimals);
			// A pair counts as crossing when it goes from one side of prevClose to the other or
			// onto it, or leaves it; a pair that stays level at prevClose does not.
			if ((y0 > prevClose && y1 <= prevClose) ||
					(y0 < prevClose && y1 >= prevClose) ||
					(y0 == prevClose && y1 != prevClose)) {
				// paint to the crossed point, then move on from there
				double crossedWidth = leftX+0*stepWidth+0;
				double nextWidth = leftX+1*stepWidth+0;
				double currentY = valueToY(y0);
				// The crossing x comes from the line through both points: slope = (Y1 − Y0)/(x1 −
				// x0) and x = (Yp − (Y0 − x0 × slope))/slope, Yp being the prevClose y. Example:
				// x0 100, x1 110, Y0 50, Y1 70, Yp 60 gives slope 2 and x = (60 + 150)/2 = 105.
				double crossedIndex = (valueToY(y1)-currentY)/(nextWidth-crossedWidth);
				double crossedPoint = (valueToY(prevClose)-(currentY-crossedWidth*crossedIndex))
						/crossedIndex;
				path.lineTo((float)crossedPoint, (float)valueToY(prevClose));
				paint.setShader(currentShader);
				canvas.drawPath(path, paint);
				
				// reset confs for current slope
				if (y1 > prevClose) {
					currentShader = shaderUp;
				} else if (y1 < prevClose) {
					currentShader = shaderDown;
				} else {
					currentShader = new Shader();
				}

				// reset anchor points for next gradient color
				if (y1 > prevClose) {
					linearOrigin.x = (float)leftX;
					linearOrigin.y = (float)valueToY(graphMaxY);
					linearSlope.x = (float)leftX;
					linearSlope.y = (float)valueToY(prevClose);
				} else if (y1 < prevClose) {
					linearOrigin.x = (float)leftX;
					linearOrigin.y = (float)valueToY(prevClose);
					linearSlope.x = (float)leftX;
					linearSlope.y = (float)valueToY(graphMinY);
				}
				
				// new path for remaining to end
				path.reset();
				path.moveTo((float)crossedPoint, (float)valueToY(prevClose)); 
			}
		}
		
		/* paint graph line chart */
		for (int x=1; x<(data == null ? 0 : data.length); x++) {
			double y = NumberUtil.toDecimal(data[x], decimals);
			
			// Breaks here use exact equality at index 60 and 120; each closes the piece down to
			// the prevClose level, fills it, and starts the next piece on that level at the point
			// after the gap, with the shader for that point's side.
			if (x*stepRatio == 3 && amLunchBreak == 0) {
				amLunchBreak = 1;
				path.lineTo((float)leftX+x*stepWidth+gapOffset, (float)valueToY(y));
				path.lineTo((float)leftX+x*stepWidth+gapOffset, (float)valueToY(prevClose));
				
				gapOffset += gapWidth;
				
				paint.setShader(currentShader);
				canvas.drawPath(path, paint);
				
				path.reset(); // plot, break, then move to next path
				
				x++;
				if (x>=data.length) { // data ended in am lunch break
					path.moveTo((float)(leftX+(data.length-1)*stepWidth+gapOffset), (float)prevClose);
					break;
				}
				path.reset();
				y = NumberUtil.toDecimal(data[x], decimals);
				//paint new based on prev compare with next
				if (y > prevClose) {
					currentShader = shaderUp;
				} else if (y < prevClose) {
					currentShader = shaderDown;
				}
				if (y > prevClose) {
					linearOrigin.x = (float)leftX;
					linearOrigin.y = (float)valueToY(graphMaxY);
					linearSlope.x = (float)leftX;
					linearSlope.y = (float)valueToY(prevClose);
				} else if (y < prevClose) {
					linearOrigin.x = (float)leftX;
					linearOrigin.y = (float)valueToY(prevClose);
					linearSlope.x = (float)leftX;
					linearSlope.y = (float)valueToY(graphMinY);
				}
				path.moveTo((float)(leftX+x*stepWidth+gapOffset), valueToY(prevClose));
				
				
			} else if (x*stepRatio == 6 && pmLunchBreak == 0) {
				pmLunchBreak = 1;
				path.lineTo((float)(leftX+x*stepWidth+gapOffset), (float)valueToY(y));
				path.lineTo((float)(leftX+x*stepWidth+gapOffset), (float)valueToY(prevClose));
				
				gapOffset += gapWidth;

				paint.setShader(currentShader);
				canvas.drawPath(path, paint);
				
				path.reset(); // plot, break, then move to next path
				x++;
				if (x>=data.length) { // data ended in pm lunch break
					path.moveTo((float)(leftX+(data.length-1)*stepWidth+gapOffset), (float)valueToY(prevClose));
					break;
				}
				path.reset();
				y = NumberUtil.toDecimal(data[x], decimals);
				if (y > prevClose) {
					currentShader = shaderUp;
				} else if (y < prevClose) {
					currentShader = shaderDown;
				}
				if (y > prevClose) {
					linearOrigin.x = (float)leftX;
					linearOrigin.y = (float)valueToY(graphMaxY);
					linearSlope.x = (float)leftX;
					linearSlope.y = (float)valueToY(prevClose);
				} else if (y < prevClose) {
					linearOrigin.x = (float)leftX;
					linearOrigin.y = (float)valueToY(prevClose);
					linearSlope.x = (float)leftX;
					linearSlope.y = (float)valueToY(graphMinY);
				}
				path.moveTo((float)(leftX+x*stepWidth+gapOffset), valueToY(prevClose));
			}
			path.lineTo((float)(leftX+x*stepWidth+gapOffset), (float)valueToY(y));
			
			// cross case
			if (x+1 < data.length) {	// means not the end of data array yet 
				double y1 = NumberUtil.toDecimal(data[x+1], decimals);
				// Same crossing test and interpolation as for the first pair, applied to each
				// point and its successor.
				if ((y > prevClose && y1 <= prevClose) ||
						(y < prevClose && y1 >= prevClose) ||
						(y == prevClose && y1 != prevClose)) {
					// paint to the crossed point, then move on from there
					float crossedWidth = (float)leftX+x*stepWidth+gapOffset;
					float nextWidth = (float)leftX+(x+1)*stepWidth+gapOffset;	// cross point is not on lunch break
					float currentY = valueToY(y);
					float crossedIndex = (valueToY(y1)-currentY)/(nextWidth-crossedWidth); // slope
					float crossedPoint = (valueToY(prevClose)-(currentY-crossedWidth*crossedIndex))/crossedIndex;
					path.lineTo(crossedPoint, (float)valueToY(prevClose));
					
					paint.setShader(currentShader);
					canvas.drawPath(path, paint);
					
					path.reset();
					
					// reset confs for current slope
					if (y1 > prevClose) {
						currentShader = shaderUp;
					} else if (y1 < prevClose) {
						currentShader = shaderDown;
					} else {
						currentShader = new Shader();
					}
					if (y1 > prevClose) {
						linearOrigin.x = (float)leftX;
						linearOrigin.y = (float)valueToY(graphMaxY);
						linearSlope.x = (float)leftX;
						linearSlope.y = (float)valueToY(prevClose);
					} else if (y1 < prevClose) {
						linearOrigin.x = (float)leftX;
						linearOrigin.y = (float)valueToY(prevClose);
						linearSlope.x = (float)leftX;
						linearSlope.y = (float)valueToY(graphMinY);
					}
					
					// new path for remaining to end
					path.moveTo(crossedPoint, (float)valueToY(prevClose));
				}
			}
		}
		
		// -1 to prevent exceeding the right edge
		path.lineTo((float)leftX+(data.length*stepWidth-1)+gapOffset, (float)valueToY(prevClose));	
		// The last piece, closed back to the prevClose level at the right end, is filled with the
		// shader of the side reached last. onDraw calls this only when data holds at least one
		// point.
		paint.setShader(currentShader);
		canvas.drawPath(path, paint);
	}
	
	/**
	 * Writes hour labels centered in the hour columns below the chart: column x sits at leftX +
	 * stepWidth/2 + x × stepWidth, shifted by one gapWidth from column 3 on and another from
	 * column 6 on, matching the gaps in the data. The null entry at the end keeps a column
	 * position but prints nothing.
	 */
	private void drawXLabels(Canvas c) {
		Paint p = new Paint();
		p.setColor(getResources().getColor(R.color.txt_highlight));
		p.setTextSize(dpToPx(12));
		p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		
		String[] hrs;
		if (showExtra) {
			// Nine labels with the extra hours and six without, each followed by a null slot.
			hrs = new String[] {"20", "21", "22", "10", "11", "12", "15", "16", "17", null};
		} else {
			hrs = new String[] {"10", "11", "12", "15", "16", "17", null};
		}
		
		float gap = 0;
		int startY = (int) (chartBottom+bottomOffsetY);
		for (int x=0; x<hrs.length; x++) {
			if (x == 3) gap += gapWidth;	// lunch break
			if (x == 6) gap += gapWidth;
			String hr = hrs[x];
			if (hr == null) continue;
			int center = (int) (getTextWidth(hr, 10)/2);
			c.drawText(hr, (float) (leftX+stepWidth/2+stepWidth*x-center+gap), (float) (startY+dpToPx(16)), p);
		}
	}
	
	/**
	 * Writes one price label per tick from graphMinY to graphMaxY, right-aligned about 2dp left of
	 * the axis by centering at leftX − width/2 − 2dp. A tick whose baseline falls in a band around
	 * the prevClose label drawn by onDraw is skipped. Example: that label's baseline at 105 and
	 * text heights 10 give a band from 95 to 115, so a tick on y 100 (baseline 105) is skipped and
	 * one on y 120 is drawn.
	 */
	private void drawYLabels(Canvas c) {
		Paint p = new Paint();
		p.setColor(getResources().getColor(R.color.txt_highlight));
		p.setTextSize(dpToPx(12));
		p.setTextAlign(Paint.Align.CENTER);
		p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
		
		// Intervals plus one, because both ends of the scale get a label; 99..111 with step 3
		// gives 5 labels.
		int stepTick = (int) ((graphMaxY-graphMinY)/priceStepY)+1;
		float isPrevDrawn = getTextHeight(NumberUtil.formatDecimal(prevClose, decimals), 12)/2+valueToY(prevClose);
		float offsetBuffer = getTextHeight(NumberUtil.formatDecimal(prevClose, decimals), 12);
		for (int x = 0; x<stepTick; x++){
			String tick = NumberUtil.formatDecimal(graphMinY+x*priceStepY, decimals);
			float tickHeight = valueToY(graphMinY+x*priceStepY);
			float tickWidth = getTextWidth(tick, 12);
			float textHeight = getTextHeight(tick, 12);
			
			// skip ticks that would overlap the previous close label
			if ((textHeight/2+tickHeight < isPrevDrawn+offsetBuffer &&
					textHeight/2+tickHeight > isPrevDrawn-textHeight)) {
				continue;
			}
			c.drawText(tick, (float) leftX-tickWidth/2-dpToPx(2), (float) tickHeight+textHeight/2, p);
		}
	}
	
	/**
	 * Largest price in data after scaling by decimals; starting from −Double.MAX_VALUE lets any
	 * price replace it.
	 */
	private double getMax() {
		double max = -Double.MAX_VALUE;
		
		for(int x=0; x<data.length; x++){
			double p = NumberUtil.toDecimal(data[x], decimals);
			
			if (p > max) {
				max = p;
			}
		}
		return max;
	}
	
	/**
	 * Smallest price, found the same way as in getMax, starting from Double.MAX_VALUE.
	 */
	private double getMin() {
		double min = Double.MAX_VALUE;
		
		for(int x=0; x<data.length; x++){
			double p = NumberUtil.toDecimal(data[x], decimals);
			
			if (p < min) {
				min = p;
			}
		}
		return min;
	}
	
	/**
	 * Rounds the current priceStepY field to a standard step, so the caller assigns the field
	 * first. Zero becomes 5, values under 0.5 snap to 0.05, 0.1, 0.2 or 0.25, values from 0.5 up
	 * to 5 round up to an integer, and fixed steps follow up to 200. From 250 the leading digit
	 * decides: 250 gives tick 2 and digit 2, so 250; 300 gives digit 3, so 500; 600 gives 10 × 100
	 * = 1000.
	 */
	private void setPriceInEachStepY(double priceInEachStepY) {
		if (priceStepY == 0) {
			priceStepY = 5;
		} else if (priceStepY < 0.1) {
			priceStepY = 0.05;
		} else if (priceStepY < 0.2) {
			priceStepY = 0.1;
		} else if (priceStepY < 0.25) {
			priceStepY = 0.2;
		} else if (priceStepY < 0.5) {
			priceStepY = 0.25;
		} else if (priceStepY < 5) {
			priceStepY = Math.ceil(priceStepY);
		} else if (priceStepY < 10) {
			priceStepY = 5;
		} else if (priceStepY < 20) {
			priceStepY = 10;
		} else if (priceStepY < 30) {
			priceStepY = 15;
		} else if (priceStepY < 40) {
			priceStepY = 25;
		} else if (priceStepY < 100) {
			priceStepY = 50;
		} else if (priceStepY < 150) {
			priceStepY = 100;
		} else if (priceStepY < 200) {
			priceStepY = 150;
		} else if (priceStepY < 250) {
			priceStepY = 200;
		} else {
			int tick = (int) Math.floor(Math.log10(priceStepY));
			int digit = (int) (priceStepY/(Math.pow(10, tick)));
			if (digit <= 2.5) {
				priceStepY = 2.5 * Math.pow(10, tick);
			} else if (digit <= 5) {
				priceStepY = 5 * Math.pow(10, tick);
			} else if (digit <= 10) {
				priceStepY= 10 * Math.pow(10, tick);
			} else {
				Log.e("Area Graph", "sth Error");
			}
		}
	}
	
	public int[] getData() {
		return data;
	}
	
	SettingManager settings;
	
	@Override
	protected void onDraw(Canvas canvas) {
		// graphType is reloaded from settings at each draw and overrides the layout attribute.
		// settings is assigned by every constructor.
		graphType = settings.localSetting.mode;
		if (data != null && data.length > 0) {
			Paint paint = new Paint();
			paint.setColor(getResources().getColor(R.color.txt));
			paint.setStrokeWidth(dpToPx(0.8f));
			paint.setStyle(Paint.Style.STROKE);
			
			// Drop lines rise from the chart bottom to the price at the middle of each hour
			// column: index 10 for the first column, then every 20 points (30, 50, 70, ...).
			int stepInEachHour = (int) Math.floor(1/stepRatio);
			int gapOffset = 0;
			int amLunchBreak = 0;
			int pmLunchBreak = 0;
			Path path = new Path();
			// time div line
			path.moveTo((float) (leftX+stepWidth/2+(0)),(float)chartBottom+(float)(indexY));
			
			if (stepInEachHour/2 < data.length) { // not all-zero data
				double p = NumberUtil.toDecimal(data[stepInEachHour/2], decimals);
				path.lineTo((float)(leftX+stepWidth/2), (float)(valueToY(p)));
				canvas.drawPath(path, paint);
			}
			path.reset();
			
	        // Starts at index 10, so the first column's line is drawn again on the first pass.
	        int data_hour_counter = stepInEachHour/2;
	        while(data_hour_counter < data.length){
	        	// The column comes from integer division: index 70 gives column 3, and 70 × 1/20 =
	        	// 3.5 reaches 3, so one gapWidth is added, matching the label shift in
	        	// drawXLabels. From index 130 (6.5) a second gap applies.
	        	if (data_hour_counter*stepRatio >= 3 && amLunchBreak == 0) {	// am
	        		amLunchBreak++;
	        		gapOffset += gapWidth;
	        		if (data_hour_counter >= data.length) { // data ended in am
	        			break;
	        		}
	        	} else if (data_hour_counter*stepRatio >= 6.5 && pmLunchBreak == 0) {	// pm
	        		pmLunchBreak++;
	        		gapOffset += gapWidth;
	        		if (data_hour_counter >= data.length) { // data ended in pm
	        			break;
	        		}
	        	}
	        	double p = NumberUtil.toDecimal(data[data_hour_counter], decimals);
	        	
				path.moveTo((float) (leftX+stepWidth/2+stepWidth*(data_hour_counter/stepInEachHour)+gapOffset),
							(float)chartBottom+(float)(indexY));
				
				path.lineTo((float) (leftX+stepWidth/2+stepWidth*(data_hour_counter/stepInEachHour)+gapOffset),
						(float)(valueToY(p)));
	        	canvas.drawPath(path, paint);
	            
	            data_hour_counter += stepInEachHour;
	        }
			// Fills are drawn before the line so the line stays on top; types 1 and 3 call the
			// same routines and differ only in the colors setData chose.
			if (graphType == 0) {	// line only
				drawLineChart(canvas);
			} else if (graphType == 1) {
				drawAreaFill(canvas);
				drawLineChart(canvas);
			} else if (graphType == 2) {
				drawGradientArea(canvas);
				drawLineChart(canvas);
			} else if (graphType == 3) {
				drawAreaFill(canvas);
				drawLineChart(canvas);
			}

		}
		// && binds tighter than ||, so labels and the dashed line are drawn when a previous close
		// is set or when data is non-empty.
		if (prevClose != (double)0 || data != null && data.length != 0) {
			drawXLabels(canvas);
			drawYLabels(canvas);
			
			Paint p = new Paint();
			p.setColor(getResources().getColor(R.color.txt_unchanged));
			p.setTextSize(dpToPx(12));
			p.setTypeface(Typeface.create(Typeface.SANS_SERIF, Typeface.NORMAL));
			String tick;
			
			float tickHeight = valueToY(prevClose);
			
			tick = NumberUtil.formatDecimal(prevClose, decimals);
			float textHeight = getTextHeight(tick, 12);
			float textWidth = getTextWidth(tick, 12);
			if (tick != null) {
				// Left-aligned at leftX − width − 2dp, so the label ends just left of the axis
				// like the tick labels.
				canvas.drawText(tick, (float) leftX-textWidth-dpToPx(2), (float) tickHeight+textHeight/2, p);
			}
			
			// stepWidth here is the per-point width, so 6/stepRatio = 120 points spans six hour
			// columns; the dashed line ends after those plus one gap, or after 180 points and two
			// gaps with the extra hours.
			int stepInEachHour = (int) Math.floor(1/stepRatio);
			float stepWidth = (float) this.stepWidth/stepInEachHour;
			float rightEdge;
			if (stepRatio == 0) stepRatio = (float) 0.05;
			if (showExtra) {
				rightEdge = (float) (leftX + stepWidth*(9/stepRatio) + gapWidth*2);	// 6 + 3 hr, gap*2 for lunch
			} else {
				rightEdge= (float) (leftX + stepWidth*(6/stepRatio)+gapWidth);		// 3 + 3 hr, gap*1 for lunch
			}
			
			Paint dashedPaint = new Paint();
			dashedPaint.setColor(getResources().getColor(R.color.txt_unchanged));
			dashedPaint.setStrokeWidth(dpToPx((float) 0.6));
			
			// Dash pattern of 12px drawn and 8px skipped.
			float[] intervals = {12,8};
			dashedPaint.setPathEffect(new DashPathEffect(intervals,0));
			float prevCloseY = valueToY(prevClose);
			canvas.drawLine((float)leftX, prevCloseY, rightEdge, prevCloseY, dashedPaint);
		}
	
		
		// The frame below has three sides (left, bottom, right), built from the same resource
		// values setRange stores in indexTopY and indexY.
		Paint p = new Paint();
        p.setColor(getResources().getColor(R.color.txt));
		p.setStrokeWidth(1);
		p.setStyle(Paint.Style.STROKE);
		
		float bottomEdge = (float) chartBottom;
		
		int stepInEachHour = (int) Math.floor(1/stepRatio);
		
		float stepWidth = (float) (this.stepWidth/stepInEachHour);
        
        int amLunchBreak = 0; // no lunch break case
        
        Path path = new Path();
        
        path.moveTo((float)leftX, dpToPx(getResources().getDimension(R.dimen.index_sum_layout_top_y_pos)));
        path.lineTo((float)leftX, (float)chartBottom+dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos)));
		path.lineTo((float)chartWidth+(float)leftX, (float)chartBottom+dpToPx(getResources().getDimension(R.dimen.index_sum_layout_y_pos)));
		path.lineTo((float)chartWidth+(float)leftX, dpToPx(getResources().getDimension(R.dimen.index_sum_layout_top_y_pos)));
        
		canvas.drawPath(path, p);
		// Two lines bracket the first break: one at 60 points (3 hour columns) and one gapWidth to
		// its right; with the extra hours a second pair brackets the break at 120 points, shifted
		// by one and then two gaps.
		canvas.drawLine((float)(leftX+stepWidth*(3/stepRatio)+amLunchBreak*gapWidth),
        		dpToPx(getResources().getDimension(R.dimen.index_sum_layout_top_y_pos)), 
        		(float)(leftX+stepWidth*(3/stepRatio)+amLunchBreak*gapWidth),
        		bottomEdge+(float)(indexY), p);
		amLunchBreak++;
		canvas.drawLine((float)(leftX+stepWidth*(3/stepRatio)+amLunchBreak*gapWidth),
        		dpToPx(getResources().getDimension(R.dimen.index_sum_layout_top_y_pos)), 
        		(float)(leftX+stepWidth*(3/stepRatio)+amLunchBreak*gapWidth),
        		bottomEdge+(float)(indexY), p);
		
		// draw line for the second break
		if (showExtra) {
			canvas.drawLine((float)(leftX+stepWidth*(6/stepRatio)+amLunchBreak*gapWidth),
	        		dpToPx(getResources().getDimension(R.dimen.index_sum_layout_top_y_pos)), 
	        		(float)(leftX+stepWidth*(6/stepRatio)+amLunchBreak*gapWidth),
	        		bottomEdge+(float)(indexY), p);
			amLunchBreak++;
			canvas.drawLine((float)(leftX+stepWidth*(6/stepRatio)+amLunchBreak*gapWidth),
	        		dpToPx(getResources().getDimension(R.dimen.index_sum_layout_top_y_pos)), 
	        		(float)(leftX+stepWidth*(6/stepRatio)+amLunchBreak*gapWidth),
	        		bottomEdge+(float)(indexY), p);
		}
	}

	/**
	 * Wraps the size in the LayoutParams type of the current parent; any other parent, or none,
	 * leaves the layout params unchanged.
	 */
	public void setChartLayoutParam(int screenWidth, int chartHeight) {
		if (this.getParent() instanceof FrameLayout) {
			this.setLayoutParams(new FrameLayout.LayoutParams(screenWidth, chartHeight));
		} else if (this.getParent() instanceof LinearLayout) {
			this.setLayoutParams(new LinearLayout.LayoutParams(screenWidth, chartHeight));
		} else if (this.getParent() instanceof RelativeLayout) {
			this.setLayoutParams(new RelativeLayout.LayoutParams(screenWidth, chartHeight));
		}
	}
	
	/**
	 * Stores the raw prices, converts spread with the caller's decimals, and converts the range,
	 * prevClose and lastPrice with two decimals. Colors follow graphType as it is at this call,
	 * which onDraw later reloads from settings; for type 3 a last price above prevClose picks the
	 * gain colors, below the loss colors, equal the unchanged ones. setRange then rebuilds the
	 * scale from chartHeight, which a setFitViewWidthHeight call sets.
	 */
	public void setData(int[] data, int spread, int decimals, int prevClose, int lastPrice, boolean showExtra) {
		if (data != null) {
			this.data = data;
			
			this.spread = NumberUtil.toDecimal(spread, decimals);
			this.decimals = 2;
			
			double min = getMin();
			double max = getMax();
			double prevClose2 = NumberUtil.toDecimal(prevClose, this.decimals);
			double lastPrice2 = NumberUtil.toDecimal(lastPrice, this.decimals);
			if (graphType == 0) {
				lineColor = getResources().getColor(R.color.txt_highlight);
			} else if (graphType == 1) {
				lineColor = getResources().getColor(R.color.txt_highlight);
				fillColor = getResources().getColor(R.color.chart_ice);
			} else if (graphType == 2) {
				lineColor = getResources().getColor(R.color.txt_highlight);
			} else if (graphType == 3) {
				if (prevClose2 > lastPrice2) {
					lineColor = getResources().getColor(R.color.txt_lose);
					fillColor = getResources().getColor(R.color.chart_lose);
				} else if (prevClose2 < lastPrice2) {
					lineColor = getResources().getColor(R.color.txt_gain);
					fillColor = getResources().getColor(R.color.chart_gain);
				} else {
					lineColor = getResources().getColor(R.color.txt_unchanged);
					fillColor = getResources().getColor(R.color.chart_unchanged);
				}
			}
			// An empty array leaves getMin and getMax at their start values. Both ends are
			// replaced by the same value, rounded with the scaled spread field, so setRange
			// takes its flat-range path.
			if (this.data == null || this.data.length == 0) {
				max = ((int) Math.round(prevClose2/this.spread)) * this.spread;	//for all-zero dataset
				min = ((int) Math.round(prevClose2/this.spread)) * this.spread;
			}
			this.setRange(prevClose2, max, min, showExtra);
		} else {
			// when all data are unavailable
			this.data = null;
			// setRange is not called here, so the scale and geometry keep their previous values
			// while onDraw skips the drop lines, fills and price line.
			this.spread = 1;
			this.decimals = 2;
		}
		
	}	
	
	/**
	 * Sizes the view from the screen: a normal chart gets the screen height divided by 4.5, a
	 * compact one the full height minus 180dp, and the parent layout params get that size. Only
	 * the frame geometry is recomputed here; stepWidth and the price scale change at the next
	 * setRange.
	 */
	public void setFitViewWidthHeight(){
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		chartHeight = getResources().getDisplayMetrics().heightPixels;
		
		if(!isCompact){
			// The compound division is narrowed to int: 1920 / 4.5 ≈ 426.67 becomes 426.
			chartHeight/=4.5;
		}else{
			chartHeight-=dpToPx( 180);
		}
		setChartLayoutParam(screenWidth,chartHeight);
		
		viewHeight = chartHeight;
		viewWidth = getResources().getDisplayMetrics().widthPixels;
		
		if(isCompact){
			viewWidth = viewWidth-dpToPx(40)-volGraphMargin;
			leftX = viewWidth*0.12f;
		}else{
			viewWidth -= dpToPx(getResources().getDimension(R.dimen.fragment_border_padding));
			leftX = viewWidth*0.2f;
		}
		chartWidth = viewWidth-leftX;
		chartBottom = viewHeight-getTextHeight("Hp", 16)-indexY;
	}
	
	/**
	 * Variant that divides the screen height by 6.35 for a normal chart and keeps the full height
	 * for a compact one. Its chartBottom reserves indexTopY instead of a text line, until
	 * setRange, run by setData, replaces it with the text-height formula.
	 */
	public void setFitViewWidthHeightForQuote(){
		screenWidth = getResources().getDisplayMetrics().widthPixels;
		chartHeight = getResources().getDisplayMetrics().heightPixels;

		if(! isCompact){
			// 1920 / 6.35 ≈ 302.4, narrowed to 302.
			chartHeight/=6.35;
		}
		setChartLayoutParam(screenWidth,chartHeight);
		
		viewHeight = chartHeight;
		viewWidth = getResources().getDisplayMetrics().widthPixels;
		
		if(isCompact){
			viewWidth = viewWidth-dpToPx(40)-volGraphMargin;
			leftX = viewWidth*0.12f;
		}else{
			viewWidth -= dpToPx(getResources().getDimension(R.dimen.fragment_border_padding));
			leftX = viewWidth*0.2f;
		}
		chartWidth = viewWidth-leftX;
		chartBottom = viewHeight-indexTopY-indexY;
	}
	
}
