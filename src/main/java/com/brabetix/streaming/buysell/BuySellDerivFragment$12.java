/*
 * A click listener that hands each click to the fragment's toggleConditionSection and keeps no
 * state of its own.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$12
  implements View.OnClickListener
{
    BuySellDerivFragment$12(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final void onClick(View v)
    {
        fragment.toggleConditionSection();
    }

    final BuySellDerivFragment fragment;
}
