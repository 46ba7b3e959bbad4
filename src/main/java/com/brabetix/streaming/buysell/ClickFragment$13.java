/*
 * Dialog button handler that forwards the press to the fragment's onOkClicked; the dialog and
 * button index are ignored.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class ClickFragment$13 implements DialogInterface.OnClickListener {
    final ClickFragment fragment;
    
    ClickFragment$13(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.fragment.onOkClicked();
    }
}
