/*
 * Touch listener for the derivatives pin field, the counterpart of ClickFragment$27. Each touch
 * calls onFieldTouched and shows the keyboard, and a release at or past the right edge clears the
 * text.
 */
package com.brabetix.streaming.buysell;

import android.view.MotionEvent;
import android.view.View;

final class ClickFragment$4 implements View.OnTouchListener {
    final ClickFragment fragment;
    final int drawableLeft = 0;
    final int drawableTop = 1;
    final int drawableRight = 2;
    final int drawableBottom = 3;
    
    ClickFragment$4(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.fragment.onFieldTouched(view);
        this.fragment.showKeyboard(view);
        // Touch released at or past the field's right edge clears it
        if (motionEvent.getAction() == 1 && motionEvent.getRawX() >= this.fragment.pinDeriv.getRight()) {
            this.fragment.pinDeriv.setText("");
            // Returning true consumes that release; all other touches return false and still reach
            // the field.
            return true;
        }
        return false;
    }
}
