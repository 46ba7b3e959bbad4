/*
 * A focus listener that shows the fragment's timePicker when its view gains focus and dismisses it
 * when focus leaves, so the dialog follows the view's focus.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class BuySellDerivFragment$17
  implements View.OnFocusChangeListener
{
    BuySellDerivFragment$17(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus)
    {
        if (hasFocus)
            fragment.timePicker.show();
        else
            fragment.timePicker.dismiss();
    }

    final BuySellDerivFragment fragment;
}
