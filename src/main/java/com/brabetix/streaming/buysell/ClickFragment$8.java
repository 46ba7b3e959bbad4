/*
 * Click listener with the same effect as ClickFragment$7: it calls setLoading(false) first, then
 * showLoad(true).
 */
package com.brabetix.streaming.buysell;

import android.view.View;

final class ClickFragment$8 implements View.OnClickListener {
    final ClickFragment fragment;
    
    ClickFragment$8(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final View view) {
        this.fragment.setLoading(false);
        this.fragment.showLoad(true);
    }
}
