/*
 * Paints the group's background with a theme color looked up by key on every draw. The key comes
 * from a styled string attribute, and an absent key falls back to bgDefault. The special key
 * default uses defaultKey instead and paints nothing while that is null.
 */
package com.brabetix.streaming.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.RadioGroup;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ThemeManager;

public class StreamingRadioGroup extends RadioGroup {
    String backgroundKey, defaultKey;

    public StreamingRadioGroup(Context context) {
        super(context);
        setWillNotDraw(false);
    }

    public StreamingRadioGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        // RadioGroup skips onDraw by default, and the background logic lives there.
        setWillNotDraw(false);

        TypedArray array = context.getTheme().obtainStyledAttributes(attrs, R.styleable.StreamingView, 0, 0);
        try {
            backgroundKey = array.getString(1);
        } catch (Exception ex) {
        } finally {
            array.recycle();
        }
    }
    
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (backgroundKey == null) {
            backgroundKey = "bgDefault";
        }
        if (!"default".equals(backgroundKey)) {
            setBackgroundColor(Color.parseColor( ThemeManager.getInstance().getColorValue(backgroundKey)));
        } else {
            if (defaultKey != null) {
                setBackgroundColor(Color.parseColor( ThemeManager.getInstance().getColorValue( defaultKey)));
            }
        }
    }
}
