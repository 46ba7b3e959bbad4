/*
 * Runs on the main thread with the raw reply body of the derivatives order-detail request. The
 * body is parsed into trade messages, and a null result is treated as a lost request and shown as
 * an error. Each successful OrderInfo message hands its orders to the fragment, without the
 * summary rows. Error texts from all messages are joined and shown in one dialog at the end, after
 * any orders have been set.
 */
package com.brabetix.streaming.buysell;

import com.brabetix.binary.ReplyType;
import com.brabetix.binary.StreamingOrder;
import com.brabetix.binary.TradeMessage;
import com.brabetix.streaming.MainActivity;

import java.util.ArrayList;
import java.util.List;

final class ClickFragment$10$2 implements Runnable {
    final ClickFragment$10 callback;
    final byte[] body;
    
    ClickFragment$10$2(final ClickFragment$10 callback, final byte[] body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public final void run() {
        final List<TradeMessage> parseMessages = TradeMessage.parseMessages(this.body);
        // Error texts are appended with no separator, so two messages run together in the dialog
        // text.
        String s = "";
        if (parseMessages == null) {
            this.callback.fragment.setReloadVisible(false);
            ((MainActivity)this.callback.fragment.getActivity()).showMessageDialog("Error!", "Cannot get derivatives trading user detail.(Request Lost)");
            return;
        }
        for (final TradeMessage tradeMessage : parseMessages) {
            if (tradeMessage.errorMessage != null && tradeMessage.errorMessage.length() > 0) {
                s += tradeMessage.errorMessage;
            }
            if (tradeMessage.success && ReplyType.OrderInfo == tradeMessage.replyType) {
                final ArrayList<StreamingOrder> showOrderEntries = new ArrayList<StreamingOrder>();
                for (final StreamingOrder streamingOrder : tradeMessage.orderEntries) {
                    // Rows whose symbol ends in _TOTAL are skipped, so only individual orders
                    // reach the list.
                    if (streamingOrder.symbol.endsWith("_TOTAL")) {
                        continue;
                    }
                    showOrderEntries.add(streamingOrder);
                    final StringBuilder sb = new StringBuilder("Order Price Init :: ");
                    sb.append(streamingOrder.price);
                }
                // setFuturesOrders is called once per successful OrderInfo message, each time with
                // only that message's orders.
                this.callback.fragment.setReloadVisible(false);
                this.callback.fragment.setFuturesOrders(showOrderEntries);
            }
        }
        // Errors are shown even when orders were also delivered above.
        if (s.length() > 0) {
            this.callback.fragment.setReloadVisible(false);
            ((MainActivity)this.callback.fragment.getActivity()).showMessageDialog("Error!", s);
        }
    }
}
