/*
 * A touch listener that, when a gesture ends, drops focus from the fragment's seven text inputs.
 */
package com.brabetix.streaming.buysell;

import android.view.MotionEvent;
import android.view.View;

final class BuySellDerivFragment$1
  implements View.OnTouchListener
{
    BuySellDerivFragment$1(BuySellDerivFragment d)
    {
        fragment = d;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        new StringBuilder("Motion: ").append(event.getAction());
        // 1 == MotionEvent.ACTION_UP
        if (event.getAction() == 1)
        {
            fragment.symbolInput.clearFocus();
            fragment.volume.clearFocus();
            fragment.price.clearFocus();
            fragment.iceberg.clearFocus();
            fragment.stopOrderSymbol.clearFocus();
            fragment.stopPrice.clearFocus();
            fragment.pin.clearFocus();
        }
        // Returning true consumes every touch event, including down and move, so the touched view
        // gets none of its own touch handling.
        return true;
    }

    final BuySellDerivFragment fragment;
}
