/*
 * Key listener for the PIN field. Enter clears the PIN's focus and consumes the key on both down
 * and up events, while other keys return false and still reach the field.
 */
package com.brabetix.streaming.buysell;

import android.view.KeyEvent;
import android.view.View;

final class BuySellDerivFragment$36
        implements View.OnKeyListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$36(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        // 66 is the enter key
        if (event.getKeyCode() == 66)
        {
            fragment.pin.clearFocus();
            return true;
        }
        return false;
    }
}
