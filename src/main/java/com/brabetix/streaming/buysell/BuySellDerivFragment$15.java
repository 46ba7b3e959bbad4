/*
 * A click listener that shows the fragment's validDatePicker on every click, whatever the clicked
 * view's focus state.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$15
  implements View.OnClickListener
{
    BuySellDerivFragment$15(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final void onClick(View view)
    {
        fragment.validDatePicker.show();
    }

    final BuySellDerivFragment fragment;
}
