/*
 * Key listener for the symbol field: Enter (key code 66) hides the keyboard and consumes the key,
 * while any other key refreshes the suggestion adapter and reopens the drop-down.
 */
package com.brabetix.streaming.buysell;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ArrayAdapter;

final class ClickFragment$21 implements View.OnKeyListener {
    final ClickFragment fragment;
    final ArrayAdapter adapter;
    
    ClickFragment$21(final ClickFragment fragment, final ArrayAdapter adapter) {
        this.fragment = fragment;
        this.adapter = adapter;
    }

    @Override
    public final boolean onKey(final View view, final int n, final KeyEvent keyEvent) {
        if (keyEvent.getKeyCode() == 66) {
            this.fragment.hideKeyboard(this.fragment.symbolInput);
            return true;
        }
        this.adapter.notifyDataSetChanged();
        this.fragment.symbolInput.showDropDown();
        // Returning false lets the field still handle the key, so typed characters are entered.
        return false;
    }
}
