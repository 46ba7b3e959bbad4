/*
 * Ok-button handler for the equity order warning dialog. It marks the held request as
 * warning-confirmed and places it again through the shared placer, reusing the placer's current
 * page id and activity.
 */
package com.brabetix.streaming.request;

import android.content.DialogInterface;

import com.brabetix.streaming.request.value.ServiceRequestHolder;

final class EquityConfirmListener implements android.content.DialogInterface.OnClickListener {
	final ServiceRequestHolder request;
	final OrderCallback callback;
	final OrderPlacer placer;

	EquityConfirmListener(OrderPlacer pl, ServiceRequestHolder req, OrderCallback c) {
		this.placer = pl;
		this.request = req;
		this.callback = c;
	}
		
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		try {
			// This must be set before the resend because placeEquityOrder copies confirmedWarn
			// into the outgoing form. The flag stays set on the held request afterwards.
			request.request.confirmedWarn = "Y";
			placer.placeEquityOrder(request, placer.pageId, placer.activity, callback);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
