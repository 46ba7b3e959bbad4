/*
 * A TextView that repaints its own text, background and compound-drawable colors from the app
 * theme on each draw while the session is connected. Color names come from layout attributes or
 * setters and are resolved through ThemeManager into color strings for Color.parseColor. A
 * non-empty current color overrides the default text color. Icon tinting depends on the icon type
 * and happens once, until resetColorState clears the flag. Views marked as color-customized keep
 * whatever colors they were given.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.IconType;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingTextView extends TextView {
	String defaultColor;
	String defaultBgColor;
	String currentColor;
	/**
	 * 2 tints the existing background drawable; other values replace it with a solid color when a
	 * background name is set.
	 */
	int bgStyle;
	int iconType;
	/**
	 * Set after the compound drawables are tinted; cleared by initView and resetColorState.
	 */
	boolean colorsApplied;
	boolean colorCustomized;

	public StreamingTextView(Context context) {
		super(context);
		initView();
	}

	public StreamingTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initView();
		readAttributes(context, attrs);
	}

	public StreamingTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initView();
		readAttributes(context, attrs);
	}

	private void readAttributes(Context context, AttributeSet attrs) {
		// Reads the text color name, background color name, background style, icon type and
		// customized flag from fixed indexes of the StreamingView styleable. A failure leaves the
		// later fields at their defaults, and the array is recycled in every case.
		TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StreamingView, 0, 0);
		try {
			defaultColor = typedArray.getString(0);
			defaultBgColor = typedArray.getString(1);
			bgStyle = typedArray.getInt(4, 0);
			iconType = IconType.fromValue(typedArray.getInt(6, 0));
			colorCustomized = typedArray.getBoolean(5, false);
		} catch (Exception exception) {
			return;
		} finally {
			typedArray.recycle();
		}
	}

	public static void setTextViewCurrentColor(TextView textView, String color) {
		// No-op for plain TextViews, so callers can pass any text view.
		if (textView instanceof StreamingTextView)
			((StreamingTextView) textView).setCurrentColor(color);
	}

	public static void setTextViewIconType(TextView textView, int type) {
		if (textView instanceof StreamingTextView) {
			((StreamingTextView) textView).setIconType(type);
		}
	}

	private void initView() {
		setWillNotDraw(false);
		colorsApplied = false;
	}

	public final void resetColorState() {
		colorsApplied = false;
		postInvalidate();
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
		if (!colorCustomized && SessionState.getInstance().isConnected()) {
			if (defaultColor == null)
				defaultColor = PriceColor.defaultText.toString();
			if (currentColor != null && currentColor.length() > 0) {
				setTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(currentColor)));
			} else {
				setTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultColor)));
			}
			// Style 2 requires the view to already have a background drawable to tint.
			if (bgStyle == 2) {
				Drawable rd = getBackground();
				rd.setColorFilter(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultBgColor)), PorterDuff.Mode.SRC_ATOP);
			} else if (defaultBgColor != null) {
				setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(defaultBgColor)));
			}
			// Compound drawables are tinted only once until resetColorState()
			if (!colorsApplied) {
				int j = getCompoundDrawables().length;
				for (int i = 0; i < j; i++) {
					Drawable drawable = getCompoundDrawables()[i];
					// For example, GAINER paints icons with the theme's gainer price color, while
					// an icon type without its own branch uses the general image tint.
					if (iconType != IconType.NO_TINT && drawable != null) {
						int color = ThemeManager.getInstance().getImageTintColor();
						if (iconType == IconType.GAINER) {
							color = ThemeManager.getInstance().getPriceColor(PriceColor.gainer);
						} else if (iconType == IconType.LOSER) {
							color = ThemeManager.getInstance().getPriceColor(PriceColor.loser);
						} else if (iconType == IconType.UNCHANGE) {
							color = ThemeManager.getInstance().getPriceColor(PriceColor.unchange);
						}
						drawable.setColorFilter(color, PorterDuff.Mode.SRC_ATOP);
					}
				}
				this.colorsApplied = true;
			}
		}
	}

	@Override
	public void postInvalidate() {
		super.postInvalidate();
	}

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

	/**
	 * Neither this method nor setDefaultColor requests a redraw, and icons already tinted keep
	 * their color until resetColorState.
	 */
	public void setIconType(int type) {
		iconType = type;
	}
}
