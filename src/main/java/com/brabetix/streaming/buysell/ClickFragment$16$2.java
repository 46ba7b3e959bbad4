/*
 * Runs on the main thread to read the text reply of a derivative cancel request. The reply is
 * split on '~' into a header, an extra field, a message count and the messages. Every PlaceOrder
 * message shows a result dialog, refreshes order status and publishes an OrderCancelledEvent.
 * Unlike the streaming handler, any outcome flag takes this path, and only the text shown in the
 * dialog differs.
 */
package com.brabetix.streaming.buysell;

import android.app.AlertDialog;
import android.widget.TextView;

import com.brabetix.streaming.event.OrderCancelledEvent;

import java.util.regex.Pattern;

final class ClickFragment$16$2 implements Runnable {
    final ClickFragment$16 callback;
    final String responseText;
    
    ClickFragment$16$2(final ClickFragment$16 callback, final String responseText) {
        this.callback = callback;
        this.responseText = responseText;
    }

    @Override
    public final void run() {
        if (this.responseText.length() <= 0) {
            this.callback.fragment.mainActivity.showMessageDialog("Error!", "Cannot connect to server");
            return;
        }
        // Reply: DerivativeResponse~<field>~<count>~<message>..., each message split by '^'
        final String[] split = this.responseText.split(Pattern.quote("~"));
        // Replies with any other header are dropped without a message.
        if (!"DerivativeResponse".equals(split[0])) {
            return;
        }
        // Example: "DerivativeResponse~x~1~M" gives a count of 1, read from split[2], and the
        // single message split[3].
        final int count = Integer.parseInt(split[2]);
        for (int i = 0; i < count; ++i) {
            final String s;
            if ((s = split[i + 3]).charAt(0) != ' ') {
                final String[] split2;
                if ("PlaceOrder".equals((split2 = s.split(Pattern.quote("^")))[1])) {
                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.fragment.mainActivity);
                    builder.setTitle("Cancel Order");
                    // Flag T takes the dialog text from field 5; any other flag takes it from
                    // field 3.
                    if ("T".equals(split2[2])) {
                        builder.setMessage(split2[5]);
                    }
                    else {
                        builder.setMessage(split2[3]);
                    }
                    builder.setPositiveButton("OK", new ClickFragment$16$2$1(this));
                    ((TextView)builder.show().findViewById(android.R.id.message)).setGravity(17);
                    // The status refresh and the event happen whatever the flag was.
                    this.callback.fragment.refreshOrderStatus(false);
                    this.callback.fragment.gateway.getSession().subscribe(new OrderCancelledEvent());
                }
            }
        }
    }
}
