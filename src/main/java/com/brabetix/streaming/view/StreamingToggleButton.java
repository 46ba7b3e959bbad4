/*
 * A ToggleButton whose text and background follow the theme's tab-bar colors, highlighted when
 * checked and plain otherwise. On each draw while the session is connected, it fills in default
 * color names and then applies the two theme colors for the current checked state.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ToggleButton;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingToggleButton extends ToggleButton {
	String defaultColor;
	String defaultBgColor;
	String currentColor;

	public StreamingToggleButton(Context context) {
		super(context);
	}

	public StreamingToggleButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public StreamingToggleButton(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public String getCurrentColor() {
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
		// While disconnected, the button keeps the colors it had from its last connected draw or
		// from its layout.
		if (!SessionState.getInstance().isConnected())
			return;
		if (defaultColor == null)
			defaultColor = PriceColor.defaultText.toString();
		new StringBuilder("current default: ").append(defaultColor);
		if (defaultBgColor == null)
			defaultBgColor = "default";
		// Colors here come only from the checked state; the stored color names do not change what
		// is painted.
		if (isChecked()) {
			setTextColor(ThemeManager.getInstance().getComponentColor(ComponentColor.tabbarTextHilight));
			setBackgroundColor(ThemeManager.getInstance().getComponentColor(ComponentColor.tabbarBgHilight));
		} else {
			setTextColor(ThemeManager.getInstance().getComponentColor(ComponentColor.tabbarText));
			setBackgroundColor(ThemeManager.getInstance().getComponentColor(ComponentColor.tabbarBg));
		}
	}

	/**
	 * Each text-color setter stores the name, but only setCurrentColor and setDefaultBgColor
	 * request a redraw.
	 */
	public void setCurrentColor(String color) {
		currentColor = color;
		postInvalidate();
	}

	public void setDefaultBgColor(String color) {
		defaultBgColor = color;
		postInvalidate();
	}

	public void setDefaultColor(String color) {
		defaultColor = color;
	}
}
