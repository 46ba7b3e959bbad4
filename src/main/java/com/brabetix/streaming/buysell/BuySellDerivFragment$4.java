/*
 * Shows or hides the stop-order section when its checkbox changes. Checked makes both stop layouts
 * and the snapshot pane visible (0) and hides the bid/offer pane (8). Unchecked reverses all four,
 * and subscribeSymbols runs after the views change in either case.
 */
package com.brabetix.streaming.buysell;

import android.widget.CompoundButton;

final class BuySellDerivFragment$4
        implements CompoundButton.OnCheckedChangeListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$4(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCheckedChanged(CompoundButton button, boolean isChecked)
    {
        if (isChecked)
        {
            fragment.stopOrderLayout1.setVisibility(0);
            fragment.stopOrderLayout2.setVisibility(0);
            fragment.snapshotPane.setVisibility(0);
            fragment.bidOfferPane.setVisibility(8);
        }
        else
        {
            fragment.stopOrderLayout1.setVisibility(8);
            fragment.stopOrderLayout2.setVisibility(8);
            fragment.bidOfferPane.setVisibility(0);
            fragment.snapshotPane.setVisibility(8);
        }
        fragment.subscribeSymbols();
    }
}
