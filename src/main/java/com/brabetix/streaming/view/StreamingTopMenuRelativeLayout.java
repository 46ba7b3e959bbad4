/*
 * A RelativeLayout that sets its background from the app theme on every draw, without checking the
 * session connection. A background name that the theme marks as an image is loaded as a drawable
 * and cached against its raw theme value. Any other name is parsed as a color, with "default"
 * meaning use currentColor. A missing name falls back to "bgDefault".
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.RelativeLayout;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingTopMenuRelativeLayout extends RelativeLayout {
    String defaultBgColor;
    String currentColor;
    Drawable bgDrawable;
    /**
     * Null until an image is first loaded; it is only read while bgDrawable is non-null, which
     * means it has been set.
     */
    String bgDrawableKey;

    public StreamingTopMenuRelativeLayout(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public StreamingTopMenuRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        readAttributes(context, attrs);
    }

    public StreamingTopMenuRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StreamingView, 0, 0);
        try {
            // Only the background color name is read from the StreamingView attributes; the array
            // is recycled on every path.
            this.defaultBgColor = ta.getString(1);
        } catch (Exception e) {
            return;
        } finally {
            ta.recycle();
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
        if (this.defaultBgColor == null) {
            this.defaultBgColor = "bgDefault";
        }
        if (ThemeManager.getInstance().isImageValue(this.defaultBgColor)) {
            try {
                // Skip reloading when the same image is already set
                if (this.bgDrawable != null && this.bgDrawableKey.equals(ThemeManager.getInstance().getRawColor(this.defaultBgColor))) {
                    return;
                }
                this.bgDrawable = ThemeManager.getInstance().getImageDrawable(this.defaultBgColor);
                this.bgDrawableKey = ThemeManager.getInstance().getRawColor(this.defaultBgColor);
                setBackground(this.bgDrawable);
            } catch (Exception e) {
                e.printStackTrace();
                Log.e("Error", "Can't Set Background: " + e.getMessage());
            }
            // Image names never fall through to color parsing, even when loading failed.
            return;
        }
        // With the name "default" and no currentColor, the background is left as it was.
        if (!"default".equals(this.defaultBgColor)) {
            setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(this.defaultBgColor)));
        } else if (this.currentColor != null) {
            setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(this.currentColor)));
        }
        // Clearing the cache forces a reload if the name later resolves to an image again.
        this.bgDrawableKey = "";
        this.bgDrawable = null;
    }

    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }

    public void setCurrentColor(String color) {
        // Takes effect on the next draw; unlike setDefaultBgColor, it does not post one.
        this.currentColor = color;
    }

    public void setDefaultBgColor(String color) {
        this.defaultBgColor = color;
        postInvalidate();
    }
}
