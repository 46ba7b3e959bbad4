/*
 * Handles keys typed into the symbol input, whose suggestion list is backed by the given adapter.
 * Enter uppercases the text and submits it on key down only, yet reports the key as handled on
 * both down and up. Any other key refreshes the adapter, reopens the dropdown and returns false,
 * so the key still reaches the field.
 */
package com.brabetix.streaming.buysell;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

final class BuySellDerivFragment$23
        implements View.OnKeyListener
{
    final BuySellDerivFragment fragment;
    final ArrayAdapter adapter;

    BuySellDerivFragment$23(BuySellDerivFragment fragment, ArrayAdapter adapter)
    {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(View view, int keyCode, KeyEvent event)
    {
        boolean handled;
        // 66 is the enter key
        if (event.getKeyCode() == 66)
        {
            if (event.getAction() == KeyEvent.ACTION_DOWN)
            {
                fragment.symbolInput.setText(fragment.symbolInput.getText().toString().toUpperCase());
                fragment.onSymbolSubmitted(fragment.symbolInput);
            }
            handled = true;
        }
        else
        {
            adapter.notifyDataSetChanged();
            fragment.symbolInput.showDropDown();
            handled = false;
        }
        return handled;
    }
}
