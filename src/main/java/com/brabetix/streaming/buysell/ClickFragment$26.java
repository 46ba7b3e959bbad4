/*
 * Focus listener for the equity pin field that shows the keyboard on focus gain and hides it on
 * loss, and leaves the keyboard alone while the fragment state is busy.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class ClickFragment$26 implements View.OnFocusChangeListener {
    final ClickFragment fragment;
    
    ClickFragment$26(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        if (!this.fragment.state.busy) {
            if (b) {
                this.fragment.showKeyboard(this.fragment.pinEquity);
                return;
            }
            this.fragment.hideKeyboard(this.fragment.pinEquity);
        }
    }
}
