/*
 * Runs on the main thread 400 ms after the server accepts an equity order. It hands the session a
 * locally built order push for the new order number, then an empty event.
 */
package com.brabetix.streaming.request;

import com.brabetix.streaming.event.EmptyEvent;
import com.brabetix.streaming.event.FakeOrderPush;

final class EquityOrderPushRunnable implements Runnable {
		final String orderNo;
		final EquityOrderResponseRunnable owner;
		
		EquityOrderPushRunnable(EquityOrderResponseRunnable o, String orderNo) {
			this.owner = o;
			this.orderNo = orderNo;
		}
		
		@Override
		public final void run() {
			// Post a locally built order push for the placed equity order
			FakeOrderPush fakePushMessage = new FakeOrderPush("E", this.orderNo, owner.outer.request);
			owner.outer.placer.service.getSession().subscribe(fakePushMessage);
			owner.outer.placer.service.getSession().subscribe(new EmptyEvent());
		}
	}
