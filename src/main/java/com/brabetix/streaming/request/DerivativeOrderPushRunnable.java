/*
 * Runs on the main thread 200 ms after the server accepts a derivative order. It hands the session
 * a locally built order push for the new order number, then an empty event.
 */
package com.brabetix.streaming.request;

import com.brabetix.streaming.event.EmptyEvent;
import com.brabetix.streaming.event.FakeOrderPushDeriv;

final class DerivativeOrderPushRunnable implements Runnable {
		final String orderNo;
		final DerivativeOrderResponseRunnable owner;
		
		DerivativeOrderPushRunnable(DerivativeOrderResponseRunnable o, String orderNo) {
			this.owner = o;
			this.orderNo = orderNo;
		}
		
		@Override
		public final void run() {
			// Post a locally built order push for the placed derivative order
			FakeOrderPushDeriv fakePushMessage = new FakeOrderPushDeriv("D", orderNo, this.owner.outer.request);
			owner.outer.placer.service.getSession().subscribe(fakePushMessage);
			owner.outer.placer.service.getSession().subscribe(new EmptyEvent());
		}
	}
