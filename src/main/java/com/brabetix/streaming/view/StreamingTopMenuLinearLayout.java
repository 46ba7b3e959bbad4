/*
 * A LinearLayout whose background follows the app theme on each draw while the session is
 * connected. The background name may resolve to a theme image, which is loaded as a drawable and
 * cached by its raw theme value. Otherwise it resolves to a color, applied according to bgMode: 2
 * tints the existing background with an alpha, 1 sets a solid color and then an alpha, and other
 * values set a solid color only. The name "default" means use currentColor instead.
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
import android.widget.LinearLayout;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingTopMenuLinearLayout extends LinearLayout {
	String defaultBgColor;
	String currentColor;
	/**
	 * Raw theme value of the cached image; empty when no image is cached.
	 */
	String bgDrawableKey;
	int bgMode;
	int bgAlpha;
	Drawable bgDrawable;

	public StreamingTopMenuLinearLayout(Context context) {
		super(context);
		initView();
	}

	public StreamingTopMenuLinearLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		readAttributes(context, attrs);
	}

	public StreamingTopMenuLinearLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		readAttributes(context, attrs);
	}

	private void initView() {
		setWillNotDraw(false);
		this.bgDrawableKey = "";
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Reads the background color name, background mode and alpha, with alpha defaulting to 255
		// (opaque); the array is recycled even if reading fails.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StreamingView, 0, 0);
		try {
			this.defaultBgColor = typedArray.getString(1);
			this.bgMode = typedArray.getInt(4, 0);
			this.bgAlpha = typedArray.getInt(3, 255);
		} catch (Exception exception) {
			return;
		} finally {
			typedArray.recycle();
		}
	}

	public String getCurrentColor() {
		return this.currentColor;
	}

	public String getDefaultBgColor() {
		return this.defaultBgColor;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The fallback name is set before the connection check, so it sticks even while
		// disconnected.
		if (this.defaultBgColor == null)
			this.defaultBgColor = "bgDefault";

		if (!SessionState.getInstance().isConnected())
			return;

		new StringBuilder("Default BG Color?: ").append(this.defaultBgColor);
		new StringBuilder("Is Component Image?: ").append(ThemeManager.getInstance().isImageValue(this.defaultBgColor));

		if (ThemeManager.getInstance().isImageValue(this.defaultBgColor))
			try {
				// Skip reloading when the same image is already set
				if (this.bgDrawable != null && this.bgDrawableKey
						.equals(ThemeManager.getInstance().getRawColor(this.defaultBgColor)))
					return;
				this.bgDrawable = ThemeManager.getInstance().getImageDrawable(this.defaultBgColor);
				this.bgDrawableKey = ThemeManager.getInstance().getRawColor(this.defaultBgColor);
				setBackground(this.bgDrawable);
				return;
			} catch (Exception exception) {
				exception.printStackTrace();
				Log.e("Error", "Can't Set Background: " + exception.getMessage());
				return;
			}
		if (this.bgMode == 2) {
			// Tinting in mode 2 needs an existing background drawable.
			if (!"default".equals(this.defaultBgColor)) {
				getBackground().setColorFilter(Color.parseColor(ThemeManager.getInstance().getColorValue(this.defaultBgColor)),
						PorterDuff.Mode.SRC_ATOP);
				getBackground().setAlpha(this.bgAlpha);
			} else if (this.currentColor != null) {
				getBackground()
						.setColorFilter(Color.parseColor(ThemeManager.getInstance().getColorValue(this.currentColor)),
								PorterDuff.Mode.SRC_ATOP);
				getBackground().setAlpha(this.bgAlpha);
			}
		} else {
			if (!"default".equals(this.defaultBgColor)) {
				setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(this.defaultBgColor)));
			} else if (this.currentColor != null) {
				setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(this.currentColor)));
			}
			if (this.bgMode == 1)
				getBackground().setAlpha(this.bgAlpha);
		}
		// Drawing a color drops the cached image, so switching the name back to an image reloads
		// it.
		this.bgDrawableKey = "";
		this.bgDrawable = null;
	}

	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}

	/**
	 * Switches to tint mode without a redraw, so the new alpha appears on the next draw.
	 */
	public void setBgAlpha(int alpha) {
		this.bgMode = 2;
		this.bgAlpha = alpha;
	}

	public void setCurrentColor(String color) {
		this.currentColor = color;
	}

	/**
	 * Mode 1 with alpha 255 gives a fully opaque solid color; by contrast,
	 * setDefaultBgColorWithAlpha(name, 128) tints the existing background at about half opacity.
	 */
	public void setDefaultBgColor(String color) {
		this.defaultBgColor = color;
		this.bgMode = 1;
		this.bgAlpha = 255;
		postInvalidate();
	}

	public void setDefaultBgColorWithAlpha(String color, int alpha) {
		this.defaultBgColor = color;
		this.bgMode = 2;
		this.bgAlpha = alpha;
		postInvalidate();
	}
}
