/*
 * Handles selections in the validityTypeDeriv spinner, keeping the last real choice in
 * fragment.offerLevelCount and refreshing the form afterwards.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AdapterView;

final class BuySellDerivFragment$3
        implements AdapterView.OnItemSelectedListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$3(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemSelected(AdapterView<?> adapterView, View view, int position, long id)
    {
        fragment.clearInputFocus(view);
        adapterView.getAdapter().getItem(position);
        // The last entry is a cancel item: with 4 items, picking index 3 jumps back to the saved
        // index and leaves offerLevelCount unchanged.
        if (position == fragment.validityTypeDeriv.getCount() - 1)
        {
            fragment.validityTypeDeriv.setSelection(fragment.offerLevelCount);
        }
        else
        {
            fragment.offerLevelCount = position;
        }
        // Runs in both branches, so the form is refreshed even after the cancel item.
        fragment.refreshFormState();
    }

    @Override
    public final void onNothingSelected(AdapterView<?> adapterView) {}
}
