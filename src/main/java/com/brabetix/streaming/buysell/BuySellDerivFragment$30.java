/*
 * Cancel button of the order confirmation dialog. It places nothing and only re-enables the submit
 * button that $20 disabled, so the form can be submitted again.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class BuySellDerivFragment$30
        implements DialogInterface.OnClickListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$30(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
    }
}
