/*
 * Key listener for the derivatives pin field: Enter (key code 66) drops focus from the field and
 * consumes the key, while all other keys pass on.
 */
package com.brabetix.streaming.buysell;

import android.view.KeyEvent;
import android.view.View;

final class ClickFragment$5 implements View.OnKeyListener {
    final ClickFragment fragment;
    
    ClickFragment$5(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        new StringBuilder("Pin Equity Keycode: ").append(keyEvent.getKeyCode());
        // The action is not checked, so both the press and the release of Enter end up here.
        if (keyEvent.getKeyCode() == 66) {
            this.fragment.pinDeriv.clearFocus();
            return true;
        }
        return false;
    }
}
