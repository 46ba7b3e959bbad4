/*
 * An AutoCompleteTextView that recolors its text, hint and background from theme keys each time it
 * draws. The keys come from XML attributes or setters. Any key still null at the first draw gets a
 * default, and each key is resolved through ThemeManager.getColorValue to a string for
 * Color.parseColor. A non-empty currentColor takes precedence over defaultColor for the text. The
 * background tint is applied only once, and skipThemeColors leaves all platform colors alone.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingAutoCompleteThemeText extends AutoCompleteTextView {
	
	String defaultColor;
	String currentColor;
	String defaultBgColor;
	String defaultHintColor;
	/**
	 * Public switch: when true, onDraw keeps whatever colors are already set.
	 */
	public boolean skipThemeColors;
	/**
	 * Public so callers can reset it to false to re-apply the background tint.
	 */
	public boolean backgroundTinted;
	
	public StreamingAutoCompleteThemeText(Context context) {
		super(context);
		initView();
	}

	public StreamingAutoCompleteThemeText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		readStyleAttributes(context, attrs);
	}

	public StreamingAutoCompleteThemeText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
		readStyleAttributes(context, attrs);
	}
	
	private void initView(){
		// Makes sure onDraw is called, since all theme coloring happens there.
		setWillNotDraw(false);
		backgroundTinted = false;
	}
	
	/**
	 * Reads the text, background and hint keys from indexes 0, 1 and 2 of
	 * R.styleable.StreamingView. A missing attribute leaves its field null for onDraw to fill.
	 * The TypedArray is recycled even if reading throws.
	 */
	private void readStyleAttributes(Context context, AttributeSet attrs){
		int[] attrsArray = R.styleable.StreamingView;        
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, attrsArray, 0, 0);

		try {
            defaultColor = ta.getString(0);
            defaultBgColor = ta.getString(1);
            defaultHintColor = ta.getString(2);
		}catch(Exception e){

		}finally {
			ta.recycle();
		}
	}
	
	/**
	 * Does nothing for any TextView that is not a StreamingTextView.
	 */
	public static void setTextViewCurrentColor(TextView box, String color){
		if(box instanceof StreamingTextView){
			((StreamingTextView) box).setCurrentColor(color);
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
		// The frame's text is drawn before the colors below are set, so a changed key shows up on
		// the next draw.
		super.onDraw(canvas);
		
		if(skipThemeColors){
			return;
		}
		
		if(defaultColor==null){
			defaultColor = PriceColor.defaultText.toString();
		}
		if(defaultHintColor==null){
			defaultHintColor = PriceColor.labelText.toString();
		}
		if(defaultBgColor==null){
			defaultBgColor = ComponentColor.buttonBg.toString();
		}
		
		// check for referencing variable
		if (currentColor!=null && currentColor.length() > 0) {
			setTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(currentColor)));
		} else {
			setTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultColor)));
		}
		setHintTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultHintColor)));
		// After the first tint, a new key from setDefaultBgColor has no effect unless
		// backgroundTinted is reset.
		if(!backgroundTinted){
			// SCREEN mode lightens the existing background drawable toward the theme color rather
			// than replacing it.
			getBackground().setColorFilter(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultBgColor)), PorterDuff.Mode.SCREEN);
			backgroundTinted = true;
		}
	}
	
	public void setCurrentColor(String currentColor) {
		this.currentColor = currentColor;
		// postInvalidate allows the new color to be set from a non-UI thread.
		postInvalidate();
	}
	
	public void setDefaultBgColor(String defaultBgColor) {
		this.defaultBgColor = defaultBgColor;
		postInvalidate();
	}
	
	public void setDefaultColor(String defaultColor) {
		// Schedules no redraw; the key is used on the next draw triggered elsewhere.
		this.defaultColor = defaultColor;
	}
	
}
