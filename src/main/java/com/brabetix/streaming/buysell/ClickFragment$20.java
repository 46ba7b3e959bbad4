/*
 * Dialog button handler that moves focus back to the field it was built with.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;
import android.widget.EditText;

final class ClickFragment$20 implements DialogInterface.OnClickListener {
    final ClickFragment fragment;
    final EditText editText;
    
    ClickFragment$20(final ClickFragment fragment, final EditText editText) {
        this.fragment = fragment;
        this.editText = editText;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // A null field is allowed, and the press then does nothing.
        if (this.editText != null) {
            this.editText.requestFocus();
        }
    }
}
