/*
 * Handles selections in the stopOrderCond spinner, clearing input focus first and keeping the last
 * real choice in fragment.defaultTabIndex.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AdapterView;

final class BuySellDerivFragment$37
        implements AdapterView.OnItemSelectedListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$37(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        fragment.clearInputFocus(view);
        // The last entry is a cancel item: with 5 items, picking index 4 restores the saved index
        // and leaves defaultTabIndex unchanged.
        if (position == fragment.stopOrderCond.getCount() - 1)
        {
            fragment.stopOrderCond.setSelection(fragment.defaultTabIndex);
            return;
        }
        fragment.defaultTabIndex = position;
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {}
}
