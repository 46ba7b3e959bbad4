/*
 * Dialog button handler that passes the list it was built with to the fragment's onOrdersConfirmed
 * when pressed.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

import java.util.ArrayList;

final class ClickFragment$11 implements DialogInterface.OnClickListener {
    final ClickFragment fragment;
    /**
     * Raw ArrayList kept exactly as given; its element type is whatever the fragment supplied.
     */
    final ArrayList orders;
    
    ClickFragment$11(final ClickFragment fragment, final ArrayList orders) {
        this.fragment = fragment;
        this.orders = orders;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        this.fragment.onOrdersConfirmed(this.orders);
    }
}
