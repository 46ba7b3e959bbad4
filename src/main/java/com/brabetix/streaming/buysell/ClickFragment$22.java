/*
 * Focus listener that switches the symbol field between edit and idle modes. Gaining focus clears
 * focus from the four volume and pin fields and opens the suggestions. It also adds a clear icon
 * at the right end, with a ClearTextTouchListener, and shows the keyboard. Losing focus undoes
 * each of these steps.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.text.ClearTextTouchListener;

final class ClickFragment$22 implements View.OnFocusChangeListener {
    final ClickFragment fragment;
    
    ClickFragment$22(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(final View view, final boolean b) {
        if (b) {
            this.fragment.volumeEquity.clearFocus();
            this.fragment.pinEquity.clearFocus();
            this.fragment.volumeDeriv.clearFocus();
            this.fragment.pinDeriv.clearFocus();
            this.fragment.symbolInput.showDropDown();
            this.fragment.symbolInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_clear_search, 0);
            this.fragment.symbolInput.setOnTouchListener(new ClearTextTouchListener(this.fragment.symbolInput));
            this.fragment.showKeyboard(view);
            return;
        }
        this.fragment.symbolInput.dismissDropDown();
        this.fragment.symbolInput.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        // The touch listener is removed together with the icon, matching the pair set on focus
        // gain.
        this.fragment.symbolInput.setOnTouchListener(null);
        this.fragment.hideKeyboard((View)this.fragment.symbolInput);
    }
}
