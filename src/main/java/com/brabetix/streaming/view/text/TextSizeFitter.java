package com.brabetix.streaming.view.text;

import android.text.TextPaint;
import android.util.TypedValue;
import android.widget.TextView;

/**
 * One-off fitting of a TextView's text to its current width on one line.
 */
public final class TextSizeFitter {
    private static final float MIN_TEXT_SIZE_SP = 8;
    private static final float PRECISION = 0.5f;

    private TextSizeFitter() {}

    /**
     * The largest size in px, up to the current text size, at which the text fits the view's
     * width on one line. A view not laid out yet keeps its size.
     */
    public static float fitSize(TextView view) {
        float size = view.getTextSize();
        int width = view.getWidth() - view.getPaddingLeft() - view.getPaddingRight();
        if (width <= 0) {
            return size;
        }
        float min = Math.min(size, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, MIN_TEXT_SIZE_SP,
                view.getResources().getDisplayMetrics()));
        return AutofitHelper.fitTextSize(new TextPaint(view.getPaint()), view.getText(), width, 1, min, size, PRECISION);
    }
}
