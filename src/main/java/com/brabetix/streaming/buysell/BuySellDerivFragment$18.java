/*
 * A click listener that shows the fragment's timePicker on every click, whatever the clicked
 * view's focus state.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$18
  implements View.OnClickListener
{
    BuySellDerivFragment$18(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.timePicker.show();
    }

    final BuySellDerivFragment fragment;
}
