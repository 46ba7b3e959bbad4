/*
 * Shows or hides the system keyboard for the PIN field as it gains or loses focus, but only when
 * userSettings.customPinKeypad is off. With it on, focus changes do nothing here.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$35
        implements View.OnFocusChangeListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$35(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (!fragment.userSettings.customPinKeypad)
        {
            if (hasFocus)
            {
                fragment.showKeyboard(fragment.pin);
                return;
            }
            fragment.hideKeyboard(fragment.pin);
        }
    }
}
