/*
 * Binds the favourites list in the widget to FavouriteRemoteViewsFactory, handing it this service,
 * the application context and the binding intent that carries the widget id.
 */
package com.brabetix.streaming.widget;

import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViewsService;

import java.text.DecimalFormat;

public class FavouriteViewService extends RemoteViewsService {
	DecimalFormat priceFormat = new DecimalFormat("#,##0.00");

	@Override
	public RemoteViewsFactory onGetViewFactory(Intent intent) {
		Log.w(StreamingWidgetService.TAG, "FavouriteViewService Reach");
		return new FavouriteRemoteViewsFactory(this, getApplicationContext(),
				intent);
	}
}
