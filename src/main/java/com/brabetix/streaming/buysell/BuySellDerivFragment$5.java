/*
 * Handles keys on the stop-order symbol field. Enter consumes both its down and up events, and
 * only on release does it upper-case the text, submit the symbol and drop focus.
 */
package com.brabetix.streaming.buysell;

import android.view.KeyEvent;
import android.view.View;

final class BuySellDerivFragment$5 implements View.OnKeyListener
{
    final BuySellDerivFragment fragment;
    
    BuySellDerivFragment$5(final BuySellDerivFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final boolean onKey(final View v, final int keyCode, final KeyEvent event) {
        boolean b;
        // 66 is KeyEvent.KEYCODE_ENTER
        if (event.getKeyCode() == 66) {
            if (event.getAction() == KeyEvent.ACTION_UP) {
                this.fragment.stopOrderSymbol.setText(this.fragment.stopOrderSymbol.getText().toString().toUpperCase());
                this.fragment.onStopSymbolSubmitted();
                this.fragment.stopOrderSymbol.clearFocus();
            }
            b = true;
        }
        else {
            // Any other key is swallowed only while the field is empty. For example, a delete on
            // an empty field goes no further.
            b = (this.fragment.stopOrderSymbol.getText().length() <= 0);
        }
        return b;
    }
}
