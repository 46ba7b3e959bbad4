/*
 * Supplies the widget's portfolio list: each adapter bind creates a PortfolioListFactory from this
 * service, the application context and the binding intent.
 */
package com.brabetix.streaming.widget;

import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

public class PortfolioViewService extends RemoteViewsService {
	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		Log.w(StreamingWidgetService.TAG, "PortfolioViewService Reach");
		return new PortfolioListFactory(this, getApplicationContext(), intent);
	}
}
