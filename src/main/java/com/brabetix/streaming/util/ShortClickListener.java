/*
 * Click handler that asks the controller for the order-list dialog with side "short", which
 * matches only futures orders whose side is Short or S, passing the stored price and the PIN
 * field, read at click time.
 */
package com.brabetix.streaming.util;

import android.view.View;
import android.widget.EditText;

public final class ShortClickListener implements View.OnClickListener {
    final OrderListController controller;

    final String price;

    final EditText pinInput;

    public ShortClickListener(OrderListController controller, String price, EditText pinInput) {
        this.controller = controller;
        this.price = price;
        this.pinInput = pinInput;
    }

    @Override
    public final void onClick(View v) {
        controller.showOrderListDialog(price, "short", pinInput);
    }
}
