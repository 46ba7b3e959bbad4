/*
 * Cancel-button handler for the equity order warning dialog; clicking it takes no action, so the
 * warned order is not resent.
 */
package com.brabetix.streaming.request;

import android.content.DialogInterface;

final class EquityCancelListener implements android.content.DialogInterface.OnClickListener {
		final OrderPlacer placer;
		
		EquityCancelListener(OrderPlacer pl) {
			this.placer = pl;
		}
		
		@Override
		public final void onClick(DialogInterface dialog, int which) {
			
		}

	}
