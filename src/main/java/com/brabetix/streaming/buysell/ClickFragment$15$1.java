/*
 * Runs on the main thread to read the reply to a streaming cancel request. The body is split on
 * '~' into a header, a message count and that many messages. Each message not starting with a
 * space is split on '^'. A PlaceOrder message with flag T shows the server text in a dialog,
 * refreshes order status and publishes an OrderCancelledEvent. Other PlaceOrder outcomes publish
 * an ErrorEvent with the server text or a fallback. An empty body or any exception publishes a
 * generic connection error.
 */
package com.brabetix.streaming.buysell;

import android.app.AlertDialog;
import android.widget.TextView;

import com.brabetix.streaming.event.ErrorEvent;
import com.brabetix.streaming.event.OrderCancelledEvent;

import java.util.regex.Pattern;

final class ClickFragment$15$1 implements Runnable {
    final ClickFragment$15 callback;
    final byte[] body;
    
    ClickFragment$15$1(final ClickFragment$15 callback, final byte[] body) {
        this.callback = callback;
        this.body = body;
    }

    @Override
    public final void run() {
        try {
            // Bytes are decoded with the platform default charset.
            final String s = new String(this.body);
            if (s.length() > 0) {
                // Reply: StreamingResponse~<count>~<message>..., each message split by '^'
                final String[] split = s.split(Pattern.quote("~"));
                // A reply with any other header is ignored, and no error is published.
                if ("StreamingResponse".equals(split[0])) {
                    // Example: "StreamingResponse~2~A~B" gives a count of 2 and messages split[2]
                    // and split[3]. A count larger than the messages present throws, and the catch
                    // below handles it.
                    final int count = Integer.parseInt(split[1]);
                    for (int i = 0; i < count; ++i) {
                        final String s2 = split[i + 2];
                        // Messages beginning with a space are skipped; an empty message throws at
                        // charAt and also ends in the catch.
                        if (s2.charAt(0) != ' ') {
                            final String[] split2 = s2.split(Pattern.quote("^"));
                            System.out.println("dos : msg = " + s2);
                            // Field 1 names the action, field 2 holds the outcome flag, and field
                            // 5 holds the text that is shown or reported.
                            if ("PlaceOrder".equals(split2[1])) {
                                if ("T".equals(split2[2])) {
                                    final AlertDialog.Builder builder = new AlertDialog.Builder(this.callback.fragment.mainActivity);
                                    builder.setTitle("Cancel Order");
                                    builder.setMessage(split2[5]);
                                    builder.setPositiveButton("OK", new ClickFragment$15$1$1(this));
                                    ((TextView)builder.show().findViewById(android.R.id.message)).setGravity(17);
                                    // Order status is refreshed before listeners are told of the
                                    // cancellation.
                                    this.callback.fragment.refreshOrderStatus(false);
                                    this.callback.fragment.gateway.getSession().subscribe(new OrderCancelledEvent());
                                }
                                else if (split2.length >= 6 && split2[5] != null && split2[5].length() > 0) {
                                    this.callback.fragment.gateway.getSession().subscribe(new ErrorEvent(split2[5]));
                                }
                                else {
                                    this.callback.fragment.gateway.getSession().subscribe(new ErrorEvent("Cannot connect to server[2]"));
                                }
                            }
                        }
                    }
                }
            }
            else {
                this.callback.fragment.gateway.getSession().subscribe(new ErrorEvent("Cannot connect to server"));
            }
        }
        catch (Exception ex) {
            ex.printStackTrace();
            this.callback.fragment.gateway.getSession().subscribe(new ErrorEvent("Cannot connect to server"));
        }
    }
}
