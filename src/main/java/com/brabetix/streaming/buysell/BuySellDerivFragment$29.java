/*
 * Confirm button of the order confirmation dialog built by $20; it calls placeOrder on the already
 * validated form.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class BuySellDerivFragment$29
        implements DialogInterface.OnClickListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$29(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        fragment.placeOrder();
    }
}
