/*
 * Parses an equity order reply on the main thread and reacts only to PlaceOrder responses. When
 * isTrade is set it shows a confirmation, may switch to the portfolio tab, and schedules a local
 * order push. When isWarning is set it opens a Warning dialog: Ok resends the same request with
 * confirmedWarn set, and Cancel does nothing. Any other failure shows the server's error text. A
 * parse or UI exception becomes a "Cannot Connect To Server" message.
 */
package com.brabetix.streaming.request;

import android.app.AlertDialog;

import com.squareup.okhttp.Response;
import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.streaming.MainActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.ks.R;

final class EquityOrderResponseRunnable implements Runnable {
	final EquityOrderResponseCallback outer;
	final byte[] bytes;
	final Response response;
	
		EquityOrderResponseRunnable(EquityOrderResponseCallback co, byte[] bs, Response rs) {
			this.outer = co;
			this.bytes = bs;
			this.response = rs;
		}
		
		
		@Override
		public final void run() {
			try {
				// One body can hold several responses. Each one is checked, and responses of any
				// other type are ignored.
				for (StreamingResponse msg : StreamingResponse.parse(bytes)) {
					if (StreamingResponseType.PlaceOrder == msg.responseType) {
						if (msg.isTrade) {
							outer.placer.showMessage("Alert", "Place Order Submitted!");
							// The tab switch is skipped when the order came from the page whose id
							// matches R.string.click_page_id. Otherwise the activity is cast to
							// MainActivity, so callers from other pages must pass one.
							if (!outer.placer.pageId.equalsIgnoreCase(outer.activity.getString(R.string.click_page_id))) {
								((MainActivity) outer.activity).selectSubTab(SessionState.getInstance().customizer.getPortfolioPosition(), 1);
							}
							
							String orderNo = msg.placeOrderResult.orderNo;
							// The push waits 400 ms here, against 200 ms on the derivative path.
							new android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(new EquityOrderPushRunnable(this, orderNo), 400);
						} else {
							if (msg.isWarning) {
								// Ask the user to confirm the warning and resend the order
								OrderPlacer placer = outer.placer;
								AlertDialog.Builder builder = new AlertDialog.Builder(placer.activity);
								builder.setTitle("Warning");
								builder.setMessage(msg.errorMessage);
								// Ok triggers placeEquityOrder again with the same holder, which
								// opens a new processing dialog and a new send.
								builder.setPositiveButton("Ok", new EquityConfirmListener(placer, outer.request, outer.callback));
								builder.setNegativeButton("Cancel", new EquityCancelListener(placer));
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
