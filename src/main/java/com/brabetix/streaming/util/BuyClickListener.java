/*
 * Click handler that asks the controller for the order-list dialog with side "buy", which matches
 * only stock orders whose side is Buy or B, passing the stored price and the PIN field, read at
 * click time.
 */
package com.brabetix.streaming.util;

import android.view.View;
import android.widget.EditText;

public final class BuyClickListener implements View.OnClickListener {
    final OrderListController controller;

    final String price;

    final EditText pinInput;

    public BuyClickListener(OrderListController controller, String price, EditText pinInput) {
        this.controller = controller;
        this.price = price;
        this.pinInput = pinInput;
    }

    @Override
    public final void onClick(View v) {
        controller.showOrderListDialog(price, "buy", pinInput);
    }
}
