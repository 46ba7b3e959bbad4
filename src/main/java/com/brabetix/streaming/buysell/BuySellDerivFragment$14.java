/*
 * A focus listener that shows the fragment's validDatePicker when its view gains focus and
 * dismisses it when focus leaves, so the dialog follows the view's focus.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$14
  implements View.OnFocusChangeListener
{
    BuySellDerivFragment$14(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
            fragment.validDatePicker.show();
        else
            fragment.validDatePicker.dismiss();
    }

    final BuySellDerivFragment fragment;
}
