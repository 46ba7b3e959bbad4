/*
 * Gives press feedback in one of two modes chosen by constructor: either it dims a plain view, or
 * it swaps an ImageView between two drawable resources and reapplies the theme tint. Every path
 * returns false, so the event still goes on to click handling and other listeners.
 */
package com.brabetix.streaming.util.text;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brabetix.streaming.theme.ThemeManager;

public final class PressStateTouchListener implements View.OnTouchListener {
    /**
     * When set, it selects image-swap mode; the View constructor leaves it null.
     */
    private ImageView image;

    private int pressedResId;

    private int normalResId;

    private View view;

    /**
     * Press feedback for a view with no pressed image (buttons, rows): it dims while pressed.
     */
    public PressStateTouchListener(View view) {
        this.view = view;
    }

    /**
     * Leaves view null, so this instance only ever uses the image path.
     */
    public PressStateTouchListener(ImageView image, int normalResId, int pressedResId) {
        this.image = image;
        this.normalResId = normalResId;
        this.pressedResId = pressedResId;
    }

    /**
     * Only DOWN, UP and CANCEL swap the image. The tint is applied again after each swap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Null image means the View constructor was used, so view is the target.
        if (image == null) {
            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                // Half opacity while pressed; UP or CANCEL restores full opacity.
                view.setAlpha(0.5f);
            } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
                view.setAlpha(1f);
            }
            return false;
        }
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            image.setImageResource(pressedResId);
            image.setColorFilter(ThemeManager.getInstance().getImageTintColor());
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            image.setImageResource(normalResId);
            image.setColorFilter(ThemeManager.getInstance().getImageTintColor());
        }
        return false;
    }
}
