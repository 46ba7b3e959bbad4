/*
 * Touch listener that takes focus away from the symbol field and all four volume and pin fields on
 * every touch event.
 */
package com.brabetix.streaming.buysell;

import android.view.MotionEvent;
import android.view.View;

final class ClickFragment$1 implements View.OnTouchListener {
    final ClickFragment fragment;
    
    ClickFragment$1(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onTouch(final View view, final MotionEvent motionEvent) {
        this.fragment.symbolInput.clearFocus();
        this.fragment.volumeEquity.clearFocus();
        this.fragment.pinEquity.clearFocus();
        this.fragment.volumeDeriv.clearFocus();
        this.fragment.pinDeriv.clearFocus();
        // Returning false leaves the event unconsumed, so the touched view still handles it as
        // usual.
        return false;
    }
}
