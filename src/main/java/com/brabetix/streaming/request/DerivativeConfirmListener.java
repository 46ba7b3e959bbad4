/*
 * Ok-button handler for the derivative order warning dialog. It marks the held request as
 * warning-confirmed and places it again through the shared placer, reusing the placer's current
 * page id and activity.
 */
package com.brabetix.streaming.request;

import android.content.DialogInterface;

import com.brabetix.streaming.request.value.RequestHolder;

final class DerivativeConfirmListener implements android.content.DialogInterface.OnClickListener {
	final RequestHolder request;
	final OrderCallback callback;
	final OrderPlacer placer;

		DerivativeConfirmListener(OrderPlacer pl, RequestHolder req, OrderCallback c) {
			this.placer = pl;
			this.request = req;
			this.callback = c;
		}
		
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			try {
				// This must be set before the resend because placeDerivativeOrder copies
				// confirmedWarn into the outgoing form. The flag stays set on the held request
				// afterwards.
				request.request.confirmedWarn = "Y";
				placer.placeDerivativeOrder(request, placer.pageId, placer.activity, callback);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}
