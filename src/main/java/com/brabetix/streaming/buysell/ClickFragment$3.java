/*
 * Focus listener for the derivatives pin field, mirroring ClickFragment$26: it shows the keyboard
 * on focus gain and hides it on loss, with no change while the fragment state is busy.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class ClickFragment$3 implements View.OnFocusChangeListener {
    final ClickFragment fragment;
    
    ClickFragment$3(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        if (!this.fragment.state.busy) {
            if (b) {
                this.fragment.showKeyboard(this.fragment.pinDeriv);
                return;
            }
            this.fragment.hideKeyboard(this.fragment.pinDeriv);
        }
    }
}
