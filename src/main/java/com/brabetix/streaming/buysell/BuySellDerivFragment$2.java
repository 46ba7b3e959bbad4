/*
 * Handles selections in the orderTypeDeriv spinner, keeping the last real choice in
 * fragment.bidLevelCount and refreshing the form afterwards.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AdapterView;

final class BuySellDerivFragment$2
        implements AdapterView.OnItemSelectedListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$2(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        fragment.clearInputFocus(view);
        // The last entry acts as a cancel item and restores the previous choice
        if (position == fragment.orderTypeDeriv.getCount() - 1)
        {
            // With 4 items, picking index 3 jumps back to the saved index and leaves bidLevelCount
            // unchanged, so the cancel item is never kept as a choice.
            fragment.orderTypeDeriv.setSelection(fragment.bidLevelCount);
        }
        else
        {
            fragment.bidLevelCount = position;
        }
        // Runs in both branches, so the form is refreshed even when the cancel item was picked.
        fragment.refreshFormState();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {}
}
