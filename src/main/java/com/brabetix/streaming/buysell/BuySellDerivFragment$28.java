/*
 * Dialog button handler that sends the user back to a field. It focuses the given view, shows the
 * keyboard for it and re-enables the submit button.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;
import android.view.View;

final class BuySellDerivFragment$28
        implements DialogInterface.OnClickListener
{
    final BuySellDerivFragment fragment;
    final View view;

    BuySellDerivFragment$28(BuySellDerivFragment fragment, View view)
    {
        this.fragment = fragment;
        this.view = view;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which)
    {
        this.view.requestFocus();
        fragment.showKeyboard(this.view);
        BuySellDerivFragment.setFieldEnabled(fragment.submitBtn, true);
    }
}
