package com.brabetix.streaming.buysell;

import android.view.View;
import android.widget.AdapterView;

final class BuySellDerivFragment$7 implements AdapterView.OnItemClickListener
{
    final BuySellDerivFragment fragment;
    
    BuySellDerivFragment$7(final BuySellDerivFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onItemClick(final AdapterView<?> parent, final View view, final int position, final long id) {
        // Picking a suggestion follows the Enter key's order: submit first, then clear focus.
        this.fragment.onStopSymbolSubmitted();
        this.fragment.stopOrderSymbol.clearFocus();
    }
}
