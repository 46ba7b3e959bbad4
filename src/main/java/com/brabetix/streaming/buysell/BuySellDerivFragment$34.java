/*
 * Shows the soft keyboard for a view when it gains focus and hides it when it loses focus. The
 * same view is passed to both calls.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$34
        implements View.OnFocusChangeListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$34(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
        {
            fragment.showKeyboard(view);
            return;
        }
        fragment.hideKeyboard(view);
    }
}
