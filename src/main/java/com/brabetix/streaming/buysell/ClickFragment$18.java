/*
 * Dialog button handler with an empty body; pressing its button only closes the dialog and tells
 * the fragment nothing.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class ClickFragment$18 implements DialogInterface.OnClickListener {
    final ClickFragment fragment;
    
    ClickFragment$18(final ClickFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
