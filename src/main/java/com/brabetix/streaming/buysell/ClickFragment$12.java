/*
 * Click listener that clears focus from the four volume and pin fields. Unlike ClickFragment$1, it
 * leaves the symbol field's focus untouched.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class ClickFragment$12 implements View.OnClickListener {
    final ClickFragment fragment;
    
    ClickFragment$12(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.volumeEquity.clearFocus();
        this.fragment.pinEquity.clearFocus();
        this.fragment.volumeDeriv.clearFocus();
        this.fragment.pinDeriv.clearFocus();
    }
}
