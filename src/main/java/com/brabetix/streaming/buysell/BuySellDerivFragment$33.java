/*
 * Runs when a suggestion is clicked in the symbol dropdown. If condSection is gone (visibility 8),
 * bidOfferPane is made visible (0). The symbol input is then submitted in either case.
 */
package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AdapterView;

final class BuySellDerivFragment$33
        implements AdapterView.OnItemClickListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$33(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onItemClick(AdapterView<?> adapterView, View view, int position, long id)
    {
        if (fragment.condSection.getVisibility() == 8) {
            fragment.bidOfferPane.setVisibility(0);
        }
        fragment.onSymbolSubmitted(fragment.symbolInput);
    }
}
