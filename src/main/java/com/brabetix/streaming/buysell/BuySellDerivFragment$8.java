package com.brabetix.streaming.buysell;

import android.content.Intent;
import android.view.View;

import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;

final class BuySellDerivFragment$8 implements View.OnClickListener
{
    final BuySellDerivFragment fragment;
    
    BuySellDerivFragment$8(final BuySellDerivFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        final BuySellDerivFragment fragment = this.fragment;
        final Intent intent = new Intent(fragment.getActivity(), SymbolSelectorActivity.class);
        intent.setFlags(557842432);
        intent.putExtra("SYMBOL_LIST_KEY", fragment.allSymbolList);
        intent.putExtra("BLACKLIST_KEY", fragment.tempSymbolList);
        intent.putExtra("IS_SET_CURRENT", false);
        // This uses startActivity rather than startActivityForResult, so no result comes back
        // through this listener.
        fragment.getActivity().startActivity(intent);
    }
}
