/*
 * Key listener for the equity pin field: Enter (key code 66) removes its focus and consumes the
 * key, while other keys pass through.
 */
package com.brabetix.streaming.buysell;

import android.view.KeyEvent;
import android.view.View;

final class ClickFragment$2 implements View.OnKeyListener {
    final ClickFragment fragment;
    
    ClickFragment$2(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        new StringBuilder("Pin Equity Keycode: ").append(keyEvent.getKeyCode());
        // The key action is not checked, so both the press and the release of Enter match.
        if (keyEvent.getKeyCode() == 66) {
            this.fragment.pinEquity.clearFocus();
            return true;
        }
        return false;
    }
}
