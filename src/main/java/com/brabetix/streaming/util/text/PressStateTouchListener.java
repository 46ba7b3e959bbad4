package com.brabetix.streaming.util.text;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import com.brabetix.streaming.theme.ThemeManager;

public final class PressStateTouchListener implements View.OnTouchListener {
    private ImageView image;

    private int pressedResId;

    private int normalResId;

    public PressStateTouchListener(ImageView image, int normalResId, int pressedResId) {
        this.image = image;
        this.normalResId = normalResId;
        this.pressedResId = pressedResId;
    }

    /**
     * Only DOWN and UP swap the image. The tint is applied again after each swap.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            image.setImageResource(pressedResId);
            image.setColorFilter(ThemeManager.getInstance().getImageTintColor());
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            image.setImageResource(normalResId);
            image.setColorFilter(ThemeManager.getInstance().getImageTintColor());
        }
        // Returns false so the view still gets the touch, for example for clicks.
        return false;
    }
}
