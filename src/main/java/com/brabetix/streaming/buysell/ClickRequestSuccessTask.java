/*
 * Runs on the main thread and parses the raw response bytes into StreamingResponse records. Trade
 * records of type OrderStatus update the fragment's order list. Every non-empty error message is
 * gathered into one dialog.
 */
package com.brabetix.streaming.buysell;

import com.brabetix.binary.StreamingResponse;
import com.brabetix.binary.StreamingResponseType;
import com.brabetix.binary.StreamingSeosOrder;
import com.brabetix.streaming.MainActivity;

import java.util.ArrayList;
import java.util.List;

final class ClickRequestSuccessTask implements Runnable {

	final ClickRequestCallback callback;
	final byte[] responseBytes;

	ClickRequestSuccessTask(ClickRequestCallback callback, byte[] buffer) {
		this.callback = callback;
		responseBytes = buffer;
	}

	@Override
	public void run() {
		List<StreamingResponse> respList = StreamingResponse
				.parse(responseBytes);
		String errorStr = "";
		for (StreamingResponse resp : respList) {
			if (resp.errorMessage != null && resp.errorMessage.length() > 0) {
				// Messages are joined with no separator, so two errors appear run together in the
				// dialog.
				errorStr += resp.errorMessage;
			}

			if (resp.isTrade) {
				if (StreamingResponseType.OrderStatus == resp.responseType) {
					// Every thing is good here
					ArrayList<StreamingSeosOrder> filteredResp = new ArrayList<StreamingSeosOrder>();

					for (StreamingSeosOrder order : resp.orderStatuses) {
						// Symbols ending in "_TOTAL" are left out of what setStockOrders receives.
						if (!order.symbol.endsWith("_TOTAL")) {

							filteredResp.add(order);
						}
					}

					// Called once for each order-status record, with only that record's filtered
					// orders.
					callback.fragment.setStockOrders(filteredResp);

					callback.fragment.setReloadVisible(false);
				}
			}
		}

		// The dialog appears even when order statuses were also applied above.
		if (errorStr.length() > 0) {
			callback.fragment.setReloadVisible(false);
			((MainActivity) callback.fragment.getActivity()).showMessageDialog(
					"Error!", errorStr);
		}
	}

}
