/*
 * A CheckBox whose text color, optional background color and button icon tint come from the theme.
 * All coloring happens before super.onDraw, so it appears in the same frame. A non-empty
 * currentColor takes precedence over defaultColor for the text. A background key of "default"
 * leaves the background untouched. Each draw loads the checkbox drawable again and tints it with
 * ThemeManager.getImageTintColor.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.Button;
import android.widget.CheckBox;

import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.ks.R;

public class StreamingCheckbox extends CheckBox {
	
	String defaultColor;
	String currentColor;
	String defaultBgColor;

	public StreamingCheckbox(Context context) {
		super(context);
		initView();
	}

	public StreamingCheckbox(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		readStyleAttributes(context, attrs);
	}

	public StreamingCheckbox(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
		readStyleAttributes(context, attrs);
	}
	
	private void initView(){
		setWillNotDraw(false);
		
		// Sets the untinted icon until the first draw replaces it with a tinted one.
		setButtonDrawable(R.drawable.streaming_checkbox);
	}
	
	private void readStyleAttributes(Context context, AttributeSet attrs){
		int[] attrsArray = R.styleable.StreamingView;        
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, attrsArray, 0, 0);

		try {
            defaultColor = ta.getString(0);
            defaultBgColor = ta.getString(1);
		}catch(Exception e){

		}finally {
			ta.recycle();
		}
	}
	
	/**
	 * Does nothing unless the Button is a StreamingCheckbox.
	 */
	public static void setButtonCurrentColor(Button box, String color){
		if(box instanceof StreamingCheckbox){
			((StreamingCheckbox) box).setCurrentColor(color);
		}
	}
	
	public String getCurrentColor(){
		return currentColor;
	}
	
	public String getDefaultBgColor() {
		return defaultBgColor;
	}
	
	public String getDefaultColor() {
		return defaultColor;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		if(defaultColor==null){
			defaultColor = PriceColor.defaultText.toString();
		}
		Log.i("DrawText", "current default: "+defaultColor);
		if(defaultBgColor==null){
			// "default" marks that no background color is applied.
			defaultBgColor = "default";
		}
		
		// check for referencing variable
		if (currentColor!=null && currentColor.length() > 0) {
			setTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(currentColor)));
		} else {
			setTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultColor)));
		}
		Log.i("DrawText", "currentColor: "+currentColor);
		if(!"default".equals(defaultBgColor)){
			setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultBgColor)));
		}
		
		// A new drawable is loaded, tinted with SRC_ATOP and set on every draw, so the tint
		// follows the current theme.
		Drawable myIcon = getContext().getResources().getDrawable(R.drawable.streaming_checkbox); 
		myIcon.setColorFilter(ThemeManager.getInstance().getImageTintColor(),  PorterDuff.Mode.SRC_ATOP);
		setButtonDrawable(myIcon);
		super.onDraw(canvas);
	}
	
	public void setCurrentColor(String currentColor) {
		this.currentColor = currentColor;
		postInvalidate();
	}
	
	public void setDefaultBgColor(String defaultBgColor) {
		// Unlike setCurrentColor, neither setter schedules a redraw.
		this.defaultBgColor = defaultBgColor;
	}
	
	public void setDefaultColor(String defaultColor) {
		this.defaultColor = defaultColor;
	}
	
}
