/*
 * OK-button handler for the derivative cancel result dialog from ClickFragment$16$2. It is empty,
 * so pressing OK simply closes the dialog.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class ClickFragment$16$2$1 implements DialogInterface.OnClickListener {
    final ClickFragment$16$2 task;
    
    ClickFragment$16$2$1(final ClickFragment$16$2 task) {
        this.task = task;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
    }
}
