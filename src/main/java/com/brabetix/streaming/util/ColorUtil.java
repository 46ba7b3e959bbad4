/*
 * Applies a theme color, named by a key, to a layout background or to text. Theme-aware custom
 * views receive the key itself. Any other view gets the key's value from ThemeManager, parsed with
 * Color.parseColor, which throws IllegalArgumentException when the value is not a color string it
 * accepts.
 */
package com.brabetix.streaming.util;

import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.view.StreamingTextView;
import com.brabetix.streaming.view.StreamingTopMenuLinearLayout;

public final class ColorUtil {

    public static void setLayoutColor(LinearLayout view, String colorKey) {

        if (view instanceof StreamingTopMenuLinearLayout) {
            ((StreamingTopMenuLinearLayout) view).setDefaultBgColor(colorKey);
        } else {
            view.setBackgroundColor(Color.parseColor(ThemeManager.getInstance().getColorValue(colorKey)));
        }
    }

    public static void setTextColor(TextView view, String colorKey) {
        if (view instanceof StreamingTextView) {
            ((StreamingTextView) view).setCurrentColor(colorKey);
        } else {
            view.setTextColor(Color.parseColor(ThemeManager.getInstance().getColorValue(colorKey)));
        }
    }
}
