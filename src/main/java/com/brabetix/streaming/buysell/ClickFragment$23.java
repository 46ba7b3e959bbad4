/*
 * Item click listener for the symbol suggestions: picking any entry hides the keyboard opened for
 * the symbol field, and the chosen position is not used here.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AdapterView;

final class ClickFragment$23 implements AdapterView.OnItemClickListener {
    final ClickFragment fragment;
    
    ClickFragment$23(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        this.fragment.hideKeyboard(this.fragment.symbolInput);
    }
}
