/*
 * Click listener that opens the symbol selector screen. It passes the derivative or stock symbol
 * list, depending on the session's active account, plus the fragment's extra symbols under the
 * blacklist key.
 */
package com.brabetix.streaming.buysell;

import android.content.Intent;
import android.view.View;

import com.brabetix.streaming.popupactivity.SymbolSelectorActivity;

final class ClickFragment$6 implements View.OnClickListener {
    final ClickFragment fragment;
    
    ClickFragment$6(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        final Intent intent;
        (intent = new Intent(this.fragment.getActivity(), SymbolSelectorActivity.class)).setFlags(557842432);
        // Only the active account's derivative flag decides which list is sent.
        if (this.fragment.session.getActiveAccount().isDerivative()) {
            intent.putExtra("SYMBOL_LIST_KEY", this.fragment.derivSymbols);
        }
        else {
            intent.putExtra("SYMBOL_LIST_KEY", this.fragment.stockSymbols);
        }
        // The blacklist extra is sent for both kinds of account.
        intent.putExtra("BLACKLIST_KEY", this.fragment.extraSymbols);
        this.fragment.getActivity().startActivity(intent);
    }
}
