/*
 * OkHttp callback for an equity order submission. Both outcomes first dismiss the "Processing..."
 * dialog that the placer opened. A failed call or a non-2xx response reports "Cannot Connect To
 * Server" through the placer's session. A successful body is read in full and handed, as bytes, to
 * a runnable posted on the main looper, which parses the reply and updates the UI.
 */
package com.brabetix.streaming.request;

import android.app.Activity;
import android.app.AlertDialog;

import com.squareup.okhttp.Response;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.streaming.request.value.ServiceRequestHolder;

import java.io.IOException;

final class EquityOrderResponseCallback implements Callback {
	final OrderPlacer placer;
	final OrderCallback callback;
	final AlertDialog dialog;
	final Activity activity;
	final ServiceRequestHolder request;
	
	EquityOrderResponseCallback(OrderPlacer sql, OrderCallback cb, AlertDialog dialog,Activity act, ServiceRequestHolder req) {
		this.placer = sql;
		this.callback = cb;
		this.dialog = dialog;
		this.activity = act;
		this.request = req;
	}
	
	@Override
	public final void onResponse(Response response) throws IOException {
		this.dialog.dismiss();
		if (!response.isSuccessful()) {
			// The body of a failed response is never read, so it is closed here to release the
			// connection.
			Util.closeQuietly(response.body());
			placer.showMessage("Error!", "Cannot Connect To Server");
		} else {
			// The body is read here, before the post, because the response stream can be consumed
			// only once and the runnable needs only the bytes.
			byte[] bytes = response.body().bytes();
			new android.os.Handler(android.os.Looper.getMainLooper()).post(new EquityOrderResponseRunnable(this, bytes, response));
		}
	}

	@Override
	public final void onFailure(Request failedRequest, IOException e) {
		e.printStackTrace();
		this.dialog.dismiss();
		this.placer.showMessage("Error!", "Cannot Connect To Server");
	}
}
