/*
 * Dialog button handler that forwards the press to the fragment's onCancelClicked, ignoring which
 * dialog and button raised it.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class ClickFragment$14 implements DialogInterface.OnClickListener {
    final ClickFragment fragment;
    
    ClickFragment$14(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.fragment.onCancelClicked();
    }
}
