/*
 * Wraps each child TextView in an AutofitHelper, using options read once from the AutofitTextView
 * styleable. It keeps the helpers in a weak map keyed by view, so the helpers live as long as
 * their views do.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.text.AutofitHelper;

import java.util.WeakHashMap;

public class AutofitLayout extends FrameLayout {

    private boolean autoFit;

    private float minTextSize;
    private float textSize;

    /**
     * Weak keys let an entry disappear once its TextView is no longer reachable elsewhere.
     */
    private WeakHashMap<View, AutofitHelper> autoFitHelpers = new WeakHashMap<View, AutofitHelper>();

    public AutofitLayout(Context context) {
        super(context);
        initAttributes(context, null, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs, 0);
    }

    public AutofitLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initAttributes(context, attrs, defStyle);
    }

    /**
     * Defaults apply when no XML attributes are given: fitting is on, and -1 marks both sizes as
     * unset.
     */
    private void initAttributes(Context context, AttributeSet attrs, int defStyle) {
        boolean autoFit = true;
        int textSize = -1;
        float minTextSize = -1;

        if (attrs != null) {
            // Read by position in the styleable: 0 is the text size in pixels, 1 is a raw float
            // minimum size, and 2 is the enable flag.
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AutofitTextView, defStyle, 0);
            autoFit = a.getBoolean(2, true);
            textSize = a.getDimensionPixelSize(0, -1);
            minTextSize = a.getFloat(1, -1);
            a.recycle();
        }

        this.autoFit = autoFit;
        this.textSize = textSize;
        this.minTextSize = minTextSize;
    }

    @Override
    public void addView(View child, int index, android.view.ViewGroup.LayoutParams params) {
        // The child is attached before the cast below, so a child that is not a TextView is
        // already added when the ClassCastException is thrown.
        super.addView(child, index, params);

        TextView tv = (TextView) child;
        AutofitHelper helper = AutofitHelper.create(tv).setEnabled(autoFit);

        // Only positive values override the helper's own defaults, so -1 leaves them alone.
        if (minTextSize > 0) {
            helper.setMinTextSize(minTextSize);
        }
        if (textSize > 0) {
            // Pixel units match getDimensionPixelSize, which has already converted the XML
            // dimension.
            helper.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        }

        autoFitHelpers.put(tv, helper);
    }

}
