/*
 * Touch listener for the equity pin field. Every touch notifies the fragment and shows the
 * keyboard, and a release at or beyond the field's right edge empties the field.
 */
package com.brabetix.streaming.buysell;

import android.view.MotionEvent;
import android.view.View;

final class ClickFragment$27 implements View.OnTouchListener {
    final ClickFragment fragment;
    final int drawableLeft = 0;
    final int drawableTop = 1;
    final int drawableRight = 2;
    final int drawableBottom = 3;
    
    ClickFragment$27(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.fragment.onFieldTouched(view);
        this.fragment.showKeyboard(view);
        // Touch released at or past the field's right edge clears it
        if (motionEvent.getAction() == 1 && motionEvent.getRawX() >= this.fragment.pinEquity.getRight()) {
            this.fragment.pinEquity.setText("");
            // Consuming the release keeps the field from handling it further; every other touch
            // returns false.
            return true;
        }
        return false;
    }
}
