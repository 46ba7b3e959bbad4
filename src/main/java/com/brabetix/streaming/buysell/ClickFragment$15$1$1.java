/*
 * OK-button handler for the cancel-order result dialog shown by ClickFragment$15$1. Its body is
 * empty, so pressing OK only closes the dialog.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class ClickFragment$15$1$1 implements DialogInterface.OnClickListener {
    final ClickFragment$15$1 task;
    
    ClickFragment$15$1$1(final ClickFragment$15$1 task) {
        this.task = task;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
