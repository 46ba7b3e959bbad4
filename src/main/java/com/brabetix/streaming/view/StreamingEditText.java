/*
 * An EditText that, once the session is connected, recolors its text, hint and background from
 * theme keys and dims itself when disabled. The keys come from XML attributes or setters, and any
 * null key gets a default at draw time. A non-empty currentColor takes precedence over
 * defaultColor for the text. The background tint is applied once, gated by tintApplied.
 * skipThemeColors can be set from XML attribute index 5 or directly.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingEditText extends EditText {
	
	String defaultColor;
	String currentColor;
	String defaultBgColor;
	String defaultHintColor;
	public boolean skipThemeColors;
	/**
	 * Public so callers can reset it and have the background tinted again with a new key.
	 */
	public boolean tintApplied;
	
	public StreamingEditText(Context context) {
		super(context);
		initView();
	}

	public StreamingEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		readStyleAttributes(context, attrs);
	}

	public StreamingEditText(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
		readStyleAttributes(context, attrs);
	}
	
	private void initView(){
		setWillNotDraw(false);
		tintApplied = false;
	}
	
	private void readStyleAttributes(Context context, AttributeSet attrs){
		int[] attrsArray = R.styleable.StreamingView;        
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, attrsArray, 0, 0);

		try {
            defaultColor = ta.getString(0);
            defaultBgColor = ta.getString(1);
            defaultHintColor = ta.getString(2);
            // Index 5 of R.styleable.StreamingView; the default of false keeps theme coloring on.
            skipThemeColors = ta.getBoolean(5, false);
		}catch(Exception e){

		}finally {
			ta.recycle();
		}
	}
	
	/**
	 * Does nothing for a TextView that is not a StreamingTextView.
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
		super.onDraw(canvas);
		
		// Until the session reports connected, no theme colors or alpha are applied. Once set,
		// colors stay as they were.
		if(skipThemeColors || !SessionState.getInstance().isConnected()){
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
		// Enabled state shows at full opacity and disabled at half, re-checked on every draw.
		if (isEnabled()) {
		    // Not Disabled State
			setAlpha(1);
		}else {
			// Disabled State
			setAlpha(0.5f);
		}
		// A key set later through setDefaultBgColor is not tinted while tintApplied stays true.
		if(!tintApplied){
			getBackground().setColorFilter(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultBgColor)), PorterDuff.Mode.SCREEN);
			tintApplied = true;
		}
	}
	
	@Override
	public void postInvalidate() {
		// Only delegates; behavior matches View.postInvalidate.
		super.postInvalidate();
	}
	
	public void setCurrentColor(String currentColor) {
		this.currentColor = currentColor;
		postInvalidate();
	}
	
	public void setDefaultBgColor(String defaultBgColor) {
		this.defaultBgColor = defaultBgColor;
		postInvalidate();
	}
	
	public void setDefaultColor(String defaultColor) {
		// Schedules no redraw, unlike the other two setters.
		this.defaultColor = defaultColor;
	}
	
}
