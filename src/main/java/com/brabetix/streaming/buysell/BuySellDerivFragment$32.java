/*
 * When the symbol input loses focus, closes its suggestion dropdown and hides the keyboard for it.
 * Gaining focus is ignored by this listener.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$32
        implements View.OnFocusChangeListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$32(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (!hasFocus)
        {
            fragment.symbolInput.dismissDropDown();
            fragment.hideKeyboard(fragment.symbolInput);
        }
    }
}
