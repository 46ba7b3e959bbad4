package com.brabetix.streaming.view.text;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.TypedValue;

import com.brabetix.streaming.view.StreamingTextView;

/**
 * A TextView whose text size is managed by an {@link AutofitHelper}.
 */
public class AutofitTextView extends StreamingTextView {
    /**
     * Created in every constructor after super returns, so it is null until then; the overrides
     * below check for that.
     */
    private AutofitHelper autofitHelper;

    public AutofitTextView(Context context) {
        super(context);
        initView();
    }

    public AutofitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public AutofitTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    private void initView() {
        autofitHelper = AutofitHelper.create(this);
    }

    /**
     * @return the {@link com.brabetix.streaming.view.text.AutofitHelper} instance associated with this view.
     */
    public AutofitHelper getAutofitHelper() {
        return autofitHelper;
    }

    /**
     * @return the maximum size of the text in this View.
     */
    public float getMaxTextSize() {
        return autofitHelper.maxTextSize;
    }

    /**
     * @return the minimum size of the text in this View.
     */
    public float getMinTextSize() {
        return autofitHelper.minTextSize;
    }

    /**
     * @return the precision used when determining text sizes.
     */
    public float getPrecision() {
        return autofitHelper.precision;
    }

    /**
     * Set the lower text size limit in scaled pixels.
     *
     * @param minTextSize The desired size in scaled pixels.
     */
    public void setMinTextSize(int minTextSize) {
        // The int overload always reads the value as scaled pixels; use the unit overload for px
        // or dp.
        autofitHelper.setMinTextSize(TypedValue.COMPLEX_UNIT_SP, minTextSize);
    }

    /**
     * Set the lower text size limit.
     *
     * @param unit       The desired dimension unit.
     * @param minTextSize The desired size in the given units.
     * @see TypedValue#TYPE_DIMENSION
     */
    public void setMinTextSize(int unit, float minTextSize) {
        autofitHelper.setMinTextSize(unit, minTextSize);
    }

    @Override
    public void setLines(int lines) {
        super.setLines(lines);

        // TextView's constructor can call setLines or setMaxLines while it applies XML attributes,
        // before initView has run, so the helper may not exist yet.
        if (autofitHelper != null)
            autofitHelper.setMaxLines(lines);
    }

    @Override
    public void setMaxLines(int maxlines) {
        super.setMaxLines(maxlines);

        if (autofitHelper != null)
            autofitHelper.setMaxLines(maxlines);
    }

    /**
     * Set the upper text size limit in scaled pixels.
     *
     * @param maxTextSize The desired size in scaled pixels.
     */
    public void setMaxTextSize(float maxTextSize) {
        autofitHelper.setMaxTextSize(TypedValue.COMPLEX_UNIT_SP, maxTextSize);
    }

    /**
     * Set the upper text size limit.
     *
     * @param unit       The desired dimension unit.
     * @param maxTextSize The desired size in the given units.
     * @see TypedValue#TYPE_DIMENSION
     */
    public void setMaxTextSize(int unit, float maxTextSize) {
        autofitHelper.setMaxTextSize(unit, maxTextSize);
    }

    /**
     * Set the amount of precision used to calculate the correct text size to
     * fit within its bounds.
     *
     * @param precision
     */
    public void setPrecision(float precision) {
        autofitHelper.setPrecision(precision);
    }

    /**
     * Turns size-to-fit on.
     *
     * @see #setSizeToFit(boolean)
     */
    public void setSizeToFit() {
        setSizeToFit(true);
    }

    /**
     * Turns size-to-fit on or off.
     *
     * @param enableSizeToFit
     */
    public void setSizeToFit(boolean enableSizeToFit) {
        autofitHelper.setEnabled(enableSizeToFit);
    }

    @Override
    public void setTextSize(int unit, float size) {
        super.setTextSize(unit, size);

        // Keep the helper's size in sync unless the helper itself is resizing
        if (autofitHelper != null && !autofitHelper.isAutofitting) {

            // The helper gets pixels, so the size is converted with the display metrics: 14sp at
            // font scale 1.0 and density 2.0 becomes 28px.
            Context ctx = autofitHelper.textView.getContext();
            // Resources.getSystem() is the fallback only when the view has no context, and it
            // carries the system display metrics.
            Resources r = Resources.getSystem();

            if (ctx != null) {
                r = ctx.getResources();
            }

            float realSize = TypedValue.applyDimension(unit, size,
                r.getDisplayMetrics());
            autofitHelper.setTextSize(realSize);
        }
    }
}
