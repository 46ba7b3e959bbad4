/*
 * On click, clears the order form through resetForm and then sets appSession.pendingOrder to null.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$22
        implements View.OnClickListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$22(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.resetForm();
        fragment.appSession.pendingOrder = null;
    }
}
