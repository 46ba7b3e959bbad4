/*
 * Dialog button handler that sends an order with the two strings it captured. It chooses between
 * the equity and derivative paths by the fragment's market depth status.
 */
package com.brabetix.streaming.buysell;

import android.content.DialogInterface;

final class ClickFragment$17 implements DialogInterface.OnClickListener {
    final ClickFragment fragment;
    final String firstValue;
    final String secondValue;
    
    ClickFragment$17(final ClickFragment fragment, final String firstValue, final String secondValue) {
        this.fragment = fragment;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Status 0 goes to sendEquityOrder, 1 or 2 go to placeDerivativeOrder, and any other
        // status sends nothing.
        if (this.fragment.marketDepth.status == 0) {
            this.fragment.sendEquityOrder(this.firstValue, this.secondValue);
            return;
        }
        if (this.fragment.marketDepth.status == 1 || this.fragment.marketDepth.status == 2) {
            this.fragment.placeDerivativeOrder(this.firstValue, this.secondValue);
        }
    }
}
