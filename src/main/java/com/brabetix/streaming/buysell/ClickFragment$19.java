/*
 * Cancel listener with an empty body, so cancelling the dialog with back or an outside touch
 * triggers no fragment action.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class ClickFragment$19 implements DialogInterface.OnCancelListener {
    final ClickFragment fragment;
    
    ClickFragment$19(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onCancel(final DialogInterface dialogInterface) {
    }
}
