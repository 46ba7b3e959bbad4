/*
 * Tints an image's drawable with a theme color once, on its first draw. When the session is
 * connected and the view is not disabled, a default-type icon gets the theme's image tint color
 * and a button-type icon gets the button background color, both applied with SRC_ATOP so only the
 * drawable's opaque pixels take the color. Otherwise any color filter is cleared. The icon type
 * comes from the styled attributes read in the attribute-taking constructors, and the public
 * tinted flag records that the filter step has run.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.IconType;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingImageView extends ImageView {
    /**
     * Set only by readAttributes; the Context-only constructor leaves it at the Java default of 0
     * without passing through IconType.fromValue.
     */
    int iconType;
    public boolean disabled;
    public boolean tinted;

    public StreamingImageView(Context context) {
        super(context);
    }

    public StreamingImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StreamingImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StreamingView, 0, 0);
        try {
            // The raw attribute defaults to 0 when absent, and any exception while reading or
            // converting it leaves iconType unchanged while the finally block still recycles the
            // array.
            iconType = IconType.fromValue(array.getInt(6, 0));

        } catch (Exception ex) {
        } finally {
            array.recycle();
        }
    }

    public int getIconType() {
        return iconType;
    }

    public boolean getSelectedState() {
        for (int i : getDrawableState()) {
            if (i == android.R.attr.state_selected) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Once tinted is true the drawable keeps whatever filter was set, so a later change in
        // connection, disabled or theme only shows if a caller sets tinted back to false and the
        // view redraws.
        if (!tinted) {
            if (SessionState.getInstance().isConnected() && !disabled) {

                if (iconType == IconType.ICON_DEFAULT) {
                    getDrawable().setColorFilter(ThemeManager.getInstance().getImageTintColor(), PorterDuff.Mode.SRC_ATOP);
                } else if (iconType == IconType.ICON_BUTTON) {
                    getDrawable().setColorFilter(Color.parseColor(ThemeManager.getInstance().getColorValue(ComponentColor.buttonBg.toString())), PorterDuff.Mode.SRC_ATOP);
                }
                
            } else {
                // not connected or disabled
                getDrawable().clearColorFilter();
            }
            tinted = true;
        }
        super.onDraw(canvas);
    }
    
    @Override
    public void invalidate() {
        super.invalidate();
    }
    
    @Override
    public void postInvalidate() {
        super.postInvalidate();
    }
}
