/*
 * Click listener that calls setLoading(false) and then showLoad(true) on the fragment, in that
 * order.
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class ClickFragment$7 implements View.OnClickListener {
    final ClickFragment fragment;
    
    ClickFragment$7(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.setLoading(false);
        this.fragment.showLoad(true);
    }
}
