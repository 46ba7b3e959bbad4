/*
 * Parses a derivative order reply on the main thread and reacts only to PlaceOrder messages. On
 * success it shows a confirmation, may switch to the portfolio tab, and schedules a local order
 * push. A "waiting" reply opens a Warning dialog: Ok resends the same request with confirmedWarn
 * set, and Cancel does nothing. Any other failure shows the server's error text. A parse or UI
 * exception becomes a "Cannot Connect To Server" message.
 */
package com.brabetix.streaming.request;

import android.app.AlertDialog;

import com.squareup.okhttp.Response;
import com.brabetix.binary.ReplyType;
import com.brabetix.binary.TradeMessage;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;

final class DerivativeOrderResponseRunnable implements Runnable {
	final DerivativeOrderResponseCallback outer;
		final byte[] bytes;
		final Response response;
		
		DerivativeOrderResponseRunnable(DerivativeOrderResponseCallback co, byte[] bs, Response rs) {
			this.outer = co;
			this.bytes = bs;
			this.response = rs;
		}
		
		@Override
		public final void run() {
			try {
				// One response body can carry several messages. Each one is checked, and messages
				// of any other reply type are ignored.
				for (TradeMessage msg : TradeMessage.parseMessages(bytes)) {
					if (ReplyType.PlaceOrder == msg.replyType) {
						if (msg.success) {
							outer.placer.showMessage("Alert", "Place Order Submitted!");
							// The tab switch is skipped when the order came from the page whose id
							// matches R.string.click_page_id. Otherwise the activity is cast to
							// MainActivity, so callers from other pages must pass one.
							if (!outer.placer.pageId.equalsIgnoreCase(outer.activity.getString(R.string.click_page_id))) {
								((MainActivity) outer.activity).selectSubTab(SessionState.getInstance().customizer.getPortfolioPosition(), 1);
							}
							
							String orderNo = msg.placeOrder.key;
							// The push is posted 200 ms later rather than sent at once.
							new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new DerivativeOrderPushRunnable(this, orderNo), 200);
						} else {
							// A failed message flagged waiting is a warning the user may accept,
							// not a rejection.
							if (msg.waiting) {
								// Ask the user to confirm the warning and resend the order
								OrderPlacer placer = outer.placer;
								AlertDialog.Builder builder = new AlertDialog.Builder(placer.activity);
								builder.setTitle("Warning");
								builder.setMessage(msg.errorMessage);
								// Ok triggers placeDerivativeOrder again with the same holder,
								// which opens a new processing dialog and a new send.
								builder.setPositiveButton("Ok", new DerivativeConfirmListener(placer, outer.request, outer.callback));
								builder.setNegativeButton("Cancel", new DerivativeCancelListener(placer));
								builder.show();
								if (outer.callback != null) {
									String errorText = msg.errorMessage;
									
								}
							} else {
								outer.placer.showMessage("Error!", msg.errorMessage);
								
								if (outer.callback != null) {
									String errorText = msg.errorMessage;
									
								}
							}
						}
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
				outer.placer.showMessage("Error", "Cannot Connect To Server");
			}
		}
	}
