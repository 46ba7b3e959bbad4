/*
 * Copies the in-port volume text into the volume field when tapped, but only when fragment.side is
 * 1 and the text is not "0"; otherwise the tap does nothing.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$21
        implements View.OnClickListener
{
    final BuySellDerivFragment fragment;

    BuySellDerivFragment$21(BuySellDerivFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view)
    {
        if ((fragment.side != 1) || ("0".equals(fragment.inPortTxt.getText().toString()))) {
            return;
        }
        fragment.volume.setText(fragment.inPortTxt.getText());
    }
}
