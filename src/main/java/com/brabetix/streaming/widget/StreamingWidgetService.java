/*
 * Started service that sends one data pull for a batch of widget ids and leaves the drawing to
 * StreamingWidgetService$1. Each start reads the ids and NEW_INTENT from the extras and refreshes
 * the static sessionId when needed. It then sends the request through the gateway session, or,
 * with no session config, resets the widgets to pre-login and opens the app. priceFormat,
 * timeFormat and sessionId are shared with the callback.
 */
package com.brabetix.streaming.widget;

import android.app.Service;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.os.IBinder;

import com.brabetix.protocol.Gateway;
import com.brabetix.protocol.KeyProvider;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.protocol.model.ServiceType;
import com.brabetix.net.response.PropertyBag;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;

public class StreamingWidgetService extends Service implements KeyProvider {

	@Override
	public final String key() {
		return "StreamingWidgetService.service";
	}

	public static final DecimalFormat priceFormat = new DecimalFormat(
			"#,##0.00");
	public static final SimpleDateFormat timeFormat = new SimpleDateFormat(
			"dd MMM HH:mm:ss");
	public static String TAG = "WIDGET";
	/**
	 * Negative until the first start; it is kept across starts so adapter URIs stay stable until
	 * NEW_INTENT asks for a new value from 0 to 99999.
	 */
	static int sessionId = -1;

	@Override
	public IBinder onBind(Intent intent) {
		// Binding is rejected; StreamingWidget drives this service only through startService.
		throw new UnsupportedOperationException("Not yet implemented");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		if (intent != null && intent.getExtras() != null) {
			Bundle bundle = intent.getExtras();
			final int[] appWidgetIds = bundle
					.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			boolean isNewIntent = bundle == null ? false : bundle.getBoolean(
					"NEW_INTENT", false);
			if (appWidgetIds.length > 0) {
				try {
					new PropertyBag();
					Gateway gateway = GatewayImpl.getInstance();
					if (isNewIntent || sessionId < 0) {
						sessionId = (int) (Math.random() * 100000);
					}
					// Without a session or its config no channel can be looked up, so the widgets
					// drop to pre-login and StartupActivity is launched.
					if (gateway.getSession() == null
							|| gateway.getSession().getConfig() == null) {
						StreamingWidget.refreshAll(getApplicationContext(), true);
					} else {
						String channel = gateway.getSession().getConfig()
								.lookup(ServiceType.BINARY_DATA_PROVIDER);
						// The channel looked up for BINARY_DATA_PROVIDER becomes the request
						// value; the callback handles the reply for these ids asynchronously.
						PropertyBag propertyBag = new PropertyBag();
						propertyBag.value = channel;
						propertyBag.attributes.put("service", "5");
						propertyBag.attributes.put("APIVersion", "2");
						gateway.getSession().send(propertyBag,
								new StreamingWidgetService$1(this, appWidgetIds));
					}
				} catch (Exception e) {
					// Any exception is only printed, and the widgets keep whatever they showed.
					e.printStackTrace();
				}
			}
		}
		return super.onStartCommand(intent, flags, startId);
	}
}
