/*
 * Tints a tab icon's drawable with the theme's tab bar text color for its selected or unselected
 * state, which is read from the drawable state on each draw. The filter is set again only when
 * that state differs from the last one seen, or once on the first draw when it has not changed. A
 * disabled view is never filtered, which the main tab layout uses to keep its custom tab icon out
 * of this selection coloring.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.PorterDuff;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.IconType;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingStateImageView extends ImageView {
    int iconType;
    boolean selected;
    public boolean disabled;
    public boolean filtered;

    public StreamingStateImageView(Context context) {
        super(context);
    }

    public StreamingStateImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    public StreamingStateImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StreamingView, 0, 0);
        try {
            // Unlike StreamingImageView, the attribute defaults to 1 here. The Context-only
            // constructor skips this and leaves iconType at 0, and drawing in this class never
            // uses iconType.
            iconType = IconType.fromValue(array.getInt(6, 1));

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
        boolean nowSelected = getSelectedState();

        if (!disabled) {
            if (nowSelected != selected) {
                //state changed
                selected = nowSelected;
                // SRC_ATOP colors only the drawable's opaque pixels, keeping the icon's shape.
                getDrawable().setColorFilter(ThemeManager.getInstance().getTabbarTextColor(selected), PorterDuff.Mode.SRC_ATOP);

            } else if (!filtered) {
                // Apply the filter once on the first draw
                getDrawable().setColorFilter(ThemeManager.getInstance().getTabbarTextColor(selected), PorterDuff.Mode.SRC_ATOP);
                filtered = true;
            }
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
