/*
 * Handles the confirmation dialog being dismissed without a button and re-enables the submit
 * button, just as Cancel does.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class BuySellDerivFragment$31
        implements DialogInterface.OnCancelListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$31(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(DialogInterface dialog)
    {
        BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
    }
}
