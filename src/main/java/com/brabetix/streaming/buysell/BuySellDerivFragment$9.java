package com.brabetix.streaming.buysell;

import android.view.View;

import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.view.text.AutofitTextView;

final class BuySellDerivFragment$9 implements View.OnClickListener
{
    final BuySellDerivFragment fragment;
    
    BuySellDerivFragment$9(final BuySellDerivFragment fragment) {
        this.fragment = fragment;
    }
    
    @Override
    public final void onClick(final View view) {
        ((AutofitTextView)view).getText().toString();
        // The resolved string is passed, not the resource id.
        this.fragment.applyOpenCloseStyle(this.fragment.rootView, this.fragment.getString(R.string.buysell_deriv_open_p));
    }
}
