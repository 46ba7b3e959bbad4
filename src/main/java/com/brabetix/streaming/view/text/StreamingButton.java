/*
 * Colours a Button from ThemeManager colour keys on the first draw after its flag is cleared. The
 * constructors that take attributes read the two override keys. onDraw picks the text key by
 * enabled state unless it is overridden, applies the text colour and tints the background.
 * setEnabled and resetColorState clear the flag so the next draw applies the colours again.
 */
package com.brabetix.streaming.view.text;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.Button;

import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;

/**
 * A Button in the theme's button colours: text from buttonText (buttonTextDisable when disabled),
 * background tinted with buttonBg. The StreamingView attributes defaultColor and defaultBgColor
 * replace those keys. Colours are applied on the first draw after resetColorState().
 */
public class StreamingButton extends Button {
    /**
     * Null when the attribute is absent, in which case the theme key is used.
     */
    String defaultColor;
    String defaultBgColor;
    boolean colorsApplied;

    public StreamingButton(Context context) {
        super(context);
        // Makes sure onDraw runs for this view.
        setWillNotDraw(false);
    }

    public StreamingButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        readAttributes(context, attrs);
    }

    public StreamingButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StreamingView, 0, 0);
        try {
            // Indexes 0 and 1 are positions in R.styleable.StreamingView, so they must follow the
            // order of its attributes.
            defaultColor = typedArray.getString(0);
            defaultBgColor = typedArray.getString(1);
        } finally {
            typedArray.recycle();
        }
    }

    public final void resetColorState() {
        colorsApplied = false;
        // postInvalidate can be called from any thread and leads to the next onDraw.
        postInvalidate();
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // The next draw picks buttonText or buttonTextDisable again for the new state.
        colorsApplied = false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // While the session is not connected the flag stays false, so each draw tries again.
        if (!colorsApplied && SessionState.getInstance().isConnected()) {
            colorsApplied = true;
            String textKey = defaultColor != null ? defaultColor
                    : (isEnabled() ? ComponentColor.buttonText : ComponentColor.buttonTextDisable).toString();
            String bgKey = defaultBgColor != null ? defaultBgColor : ComponentColor.buttonBg.toString();
            // Color.parseColor throws IllegalArgumentException on a value it cannot parse, and the
            // flag is already set by then.
            setTextColor(Color.parseColor(ThemeManager.getColorValue(textKey)));
            Drawable background = getBackground();
            if (background != null) {
                // SRC_ATOP tints only the drawable's painted pixels, keeping its shape.
                background.setColorFilter(Color.parseColor(ThemeManager.getColorValue(bgKey)), PorterDuff.Mode.SRC_ATOP);
            }
        }
        super.onDraw(canvas);
    }
}
