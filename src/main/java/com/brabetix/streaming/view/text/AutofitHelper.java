/*
 * Keeps a TextView's text size at the largest value that fits its current width. Enabling adds a
 * text watcher and a layout listener that both call autofit. autofit measures the displayed text
 * with a copy of the view's paint, searches for a size through fitTextSize and fits, and applies
 * it in px. The setters change one limit and refit at once. Disabling removes the listeners and
 * restores the upper limit.
 */
package com.brabetix.streaming.view.text;

import android.content.res.Resources;
import android.text.Editable;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

/**
 * Shrinks a TextView's text, between minTextSize and maxTextSize (both px), until it fits the
 * view's width in at most maxLines lines. It refits on every text or layout change while enabled.
 */
public class AutofitHelper {
    /**
     * Default lower limit, converted to px with the display metrics in the constructor.
     */
    private static final float DEFAULT_MIN_TEXT_SIZE_SP = 8;
    /**
     * The search stops once the size range is at most this many px wide.
     */
    private static final float DEFAULT_PRECISION = 0.5f;

    final TextView textView;
    private final TextPaint paint = new TextPaint();

    float minTextSize;
    float maxTextSize;
    float precision = DEFAULT_PRECISION;
    /**
     * Taken from the view. A value of 0 or less puts no limit on the line count in fits.
     */
    int maxLines;
    boolean enabled;
    /**
     * Set while applySize changes the text size, so autofit calls made during that change return
     * at once.
     */
    boolean isAutofitting;

    private final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            autofit();
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    private final View.OnLayoutChangeListener layoutListener = new View.OnLayoutChangeListener() {
        @Override
        public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop,
                int oldRight, int oldBottom) {
            // Only a width change refits, since the fit depends on width and not height.
            if (right - left != oldRight - oldLeft) {
                autofit();
            }
        }
    };

    private AutofitHelper(TextView view) {
        textView = view;
        // The view's text size when the helper is made becomes the upper limit.
        maxTextSize = view.getTextSize();
        minTextSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, DEFAULT_MIN_TEXT_SIZE_SP,
                resources().getDisplayMetrics());
        maxLines = view.getMaxLines();
    }

    /**
     * Attaches a helper to the view and turns fitting on.
     */
    public static AutofitHelper create(TextView view) {
        return new AutofitHelper(view).setEnabled(true);
    }

    private Resources resources() {
        // Falls back to system resources when the view has no context.
        return textView.getContext() != null ? textView.getContext().getResources() : Resources.getSystem();
    }

    public AutofitHelper setEnabled(boolean enabled) {
        // Setting the same value again does nothing, so the listeners are never added twice.
        if (this.enabled != enabled) {
            this.enabled = enabled;
            if (enabled) {
                textView.addTextChangedListener(textWatcher);
                textView.addOnLayoutChangeListener(layoutListener);
                autofit();
            } else {
                textView.removeTextChangedListener(textWatcher);
                textView.removeOnLayoutChangeListener(layoutListener);
                // Disabling puts the text back at the upper limit.
                applySize(maxTextSize);
            }
        }
        return this;
    }

    /**
     * The lower limit in scaled pixels.
     */
    public AutofitHelper setMinTextSize(float size) {
        return setMinTextSize(TypedValue.COMPLEX_UNIT_SP, size);
    }

    public AutofitHelper setMinTextSize(int unit, float size) {
        minTextSize = TypedValue.applyDimension(unit, size, resources().getDisplayMetrics());
        autofit();
        return this;
    }

    public AutofitHelper setMaxTextSize(int unit, float size) {
        // Converts to px and goes through setTextSize(float), so both methods set the same upper
        // limit.
        return setTextSize(TypedValue.applyDimension(unit, size, resources().getDisplayMetrics()));
    }

    /**
     * The size the text has when it fits, in px; this is the upper limit.
     */
    public AutofitHelper setTextSize(float size) {
        maxTextSize = size;
        autofit();
        return this;
    }

    public AutofitHelper setTextSize(int unit, float size) {
        return setMaxTextSize(unit, size);
    }

    public AutofitHelper setMaxLines(int lines) {
        maxLines = lines;
        autofit();
        return this;
    }

    public AutofitHelper setPrecision(float precision) {
        this.precision = precision;
        autofit();
        return this;
    }

    private void autofit() {
        if (!enabled || isAutofitting) {
            return;
        }
        // Before the first layout the width is 0 and nothing is fitted. The layout listener refits
        // once a width appears.
        int width = textView.getWidth() - textView.getPaddingLeft() - textView.getPaddingRight();
        if (width <= 0) {
            return;
        }
        CharSequence text = textView.getText();
        // Measures the text as displayed, after any transformation such as password masking.
        if (textView.getTransformationMethod() != null) {
            text = textView.getTransformationMethod().getTransformation(text, textView);
        }
        // Measuring on a copy leaves the view's own paint size untouched.
        paint.set(textView.getPaint());
        applySize(fitTextSize(paint, text, width, maxLines, minTextSize, maxTextSize, precision));
    }

    private void applySize(float size) {
        // Skips setTextSize when the size is already right, avoiding an extra layout pass.
        if (size != textView.getTextSize()) {
            isAutofitting = true;
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            isAutofitting = false;
        }
    }

    /**
     * The largest size in [min, max], to within precision, at which text fits width in maxLines
     * lines. Returns min when even min does not fit.
     */
    static float fitTextSize(TextPaint paint, CharSequence text, float width, int maxLines, float min, float max,
            float precision) {
        // Text that fits at max returns at once, without entering the search.
        if (fits(paint, text, width, maxLines, max)) {
            return max;
        }
        // low starts at min without being tested, which is why min comes back when nothing fits.
        // For example, with min 16, max 48 and precision 0.5, the range of 32 halves to 16, 8, 4,
        // 2, 1 and 0.5 in six tests. The method then returns low, the largest size known to fit
        // (or min).
        float low = min;
        float high = max;
        while (high - low > precision) {
            float mid = (low + high) / 2;
            if (fits(paint, text, width, maxLines, mid)) {
                low = mid;
            } else {
                high = mid;
            }
        }
        return low;
    }

    private static boolean fits(TextPaint paint, CharSequence text, float width, int maxLines, float size) {
        paint.setTextSize(size);
        // A single line is checked by its measured width alone, with no wrapping.
        if (maxLines == 1) {
            return paint.measureText(text, 0, text.length()) <= width;
        }
        // A spacing multiplier of 1 and extra spacing of 0 keep normal line spacing while the
        // wrapped lines are counted.
        StaticLayout layout = new StaticLayout(text, paint, (int) width, Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        if (maxLines > 0 && layout.getLineCount() > maxLines) {
            return false;
        }
        for (int i = 0; i < layout.getLineCount(); i++) {
            // A line still wider than the width after wrapping also counts as not fitting.
            if (layout.getLineWidth(i) > width) {
                return false;
            }
        }
        return true;
    }
}
