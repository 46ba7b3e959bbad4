/*
 * A GridLayout whose background follows a theme key once the session is connected. If the key is
 * an image value, the layout gets that image as its background. The image is reloaded only when
 * the key's raw theme value changes, using lastBgKey as the cache. Otherwise bgMode 2 tints the
 * existing background with alpha, and other modes set a plain color, with mode 1 also applying the
 * alpha. A key of "default" falls back to currentColor when that is set.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.GridLayout;
import android.util.AttributeSet;
import android.util.Log;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingGridLayout extends GridLayout {
	String defaultBgColor, currentColor;
	/**
	 * Read from attribute indexes 4 and 3 with defaults 0 and 255; alpha is in the 0 to 255 range
	 * used by Drawable.setAlpha.
	 */
	int bgMode, bgAlpha;
	/**
	 * Raw theme value of the image last set as background; empty means none is cached.
	 */
	String lastBgKey = "";
	Drawable bgDrawable;

	public StreamingGridLayout(Context context) {
		super(context);
		initView();
	}
	
	public StreamingGridLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		readStyleAttributes(context, attrs);
	}

	public StreamingGridLayout(Context context, AttributeSet attrs,
			int defStyle) {
		super(context, attrs, defStyle);
		initView();
		readStyleAttributes(context, attrs);
	}
	
	private void readStyleAttributes(Context context, AttributeSet attrs){
		int[] attrsArray = R.styleable.StreamingView;        
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, attrsArray, 0, 0);

		try {
            defaultBgColor = ta.getString(1);
            bgMode = ta.getInt(4, 0);
            bgAlpha = ta.getInt(3, 255);
		}catch(Exception e){

		}finally {
			ta.recycle();
		}
	}
	
	private void initView(){
		setWillNotDraw(false);
		lastBgKey = "";
	}
	
	public String getCurrentColor(){
		return currentColor;
	}
	
	public String getDefaultBgColor() {
		return defaultBgColor;
	}
	
	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		
		if(defaultBgColor==null){
			// The fallback key is set even before the connection check, so getDefaultBgColor
			// returns it after the first draw.
			defaultBgColor = "bgDefault";
		}
		
		if(!SessionState.getInstance().isConnected()){
			return;
		}
		
		Log.i("GridLayout", "Default BG Color?: "+defaultBgColor);

		Log.i("GridLayout", "Is Component Image?: "+ThemeManager.getInstance().isImageValue(defaultBgColor));
		
		if(ThemeManager.getInstance().isImageValue(defaultBgColor)){
			try{
				if(bgDrawable!=null){
					// Example: a theme change that alters the raw value reloads and sets the
					// image; an unchanged value skips setBackground entirely.
					if(!lastBgKey.equals(ThemeManager.getInstance().getRawColor(defaultBgColor))){
						bgDrawable = ThemeManager.getInstance().getImageDrawable(defaultBgColor);
						lastBgKey = ThemeManager.getInstance().getRawColor(defaultBgColor);
						setBackground(bgDrawable);
					}
				}else{
					bgDrawable = ThemeManager.getInstance().getImageDrawable(defaultBgColor);
					lastBgKey = ThemeManager.getInstance().getRawColor(defaultBgColor);
					setBackground(bgDrawable);
				}
			}catch(Exception e){
				// A failed load is only logged; the previous background stays.
				e.printStackTrace();
				Log.e("Error", "Can't Set Background: "+e.getMessage());
			}
		}else{
			// Mode 2: tint the existing background
			if(bgMode==2){
				if(!"default".equals(defaultBgColor)){
					// Mode 2 only tints getBackground(), so the layout must already have a
					// background.
					getBackground().setColorFilter(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultBgColor)), PorterDuff.Mode.SRC_ATOP);
					getBackground().setAlpha(bgAlpha);
				}else if(currentColor!=null){
					getBackground().setColorFilter(Color.parseColor(ThemeManager.getInstance().getColorValue(currentColor)), PorterDuff.Mode.SRC_ATOP);
					getBackground().setAlpha(bgAlpha);
				}
			// Other modes: set a background color, mode 1 also applies the alpha
			}else{
				if(!"default".equals(defaultBgColor)){
					setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultBgColor)));
				}else if(currentColor!=null){
					setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(currentColor)));
				}
				
				if(bgMode==1){
					// Applies to the ColorDrawable just set by setBackgroundColor.
					getBackground().setAlpha(bgAlpha); 
				}
			}
			
			// Clearing the cache makes a later switch back to an image key load the drawable
			// again.
			lastBgKey = "";
			bgDrawable = null;
		}
		
	}
	
	public void setCurrentColor(String currentColor) {
		// Schedules no redraw; the color is used on the next draw triggered elsewhere.
		this.currentColor = currentColor;
	}
	
	public void setDefaultBgColor(String defaultBgColor) {
		this.defaultBgColor = defaultBgColor;
		postInvalidate();
	}
}
