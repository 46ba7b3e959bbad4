/*
 * Opens SymbolSelectorActivity when the view is clicked. It passes the fragment's symbolList under
 * SYMBOL_LIST_KEY and tempSymbolList under BLACKLIST_KEY. Both fields are read at click time, so
 * the activity gets whatever the fragment holds at that moment, and the intent flags are a fixed
 * combined value.
 */
package com.brabetix.streaming.buysell;

import android.content.Intent;
import android.view.View;

import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;

final class BuySellDerivFragment$19
        implements View.OnClickListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$19(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        BuySellDerivFragment fragment = this.fragment;
        Intent intent = new Intent(fragment.getActivity(), SymbolSelectorActivity.class);
        intent.setFlags(557842432);
        intent.putExtra("SYMBOL_LIST_KEY", fragment.symbolList);
        intent.putExtra("BLACKLIST_KEY", fragment.tempSymbolList);
        fragment.getActivity().startActivity(intent);
    }
}
