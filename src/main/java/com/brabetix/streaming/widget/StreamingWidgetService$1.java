/*
 * Handles the reply to the widget data pull that StreamingWidgetService sends for a fixed set of
 * widget ids. A successful body is split into binary messages, which are parsed one by one. The
 * first ChannelInfo redraws every widget in the set with the price and change, update time,
 * account label, button broadcasts and both list adapters, then stops. A type 8 Notice instead
 * resets the widgets to pre-login through StreamingWidget.refreshAll, and also launches the app
 * when its text is "Unauthorised Access". Unsuccessful responses have their body closed; transport
 * failures only print the stack trace.
 */
package com.brabetix.streaming.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.internal.Util;
import com.brabetix.binary.ChannelInfo;
import com.brabetix.binary.Notice;
import com.brabetix.binary.Response;
import com.brabetix.binary.StreamingMessageParser;
import com.brabetix.streaming.StartupActivity;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.account2.AccountInfo;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.PriceColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.ServerClock;

import java.io.IOException;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;

final class StreamingWidgetService$1 implements Callback {

	/**
	 * Used only as the Context source for views, intents and the widget manager.
	 */
	final StreamingWidgetService service;
	/**
	 * Widget ids captured when the request was sent; every redraw in onResponse applies to all of
	 * them.
	 */
	final int[] appWidgetIds;

	StreamingWidgetService$1(StreamingWidgetService streamingWidgetService, int[] widgetIds) {
		service = streamingWidgetService;
		appWidgetIds = widgetIds;
	}

	@Override
	public final void onResponse(com.squareup.okhttp.Response response) throws IOException {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(service.getApplicationContext());
		if (response.isSuccessful()) {
			new StringBuilder("[").append(Arrays.toString(appWidgetIds))
					.append("] StreamingWidgetService request pull [Success]");
			// The whole body is read into memory before being split; each element is one message
			// for parseMessage.
			List<byte[]> messages = StreamingMessageParser
					.splitMessages(response.body().bytes());
			ThemeManager.getInstance();
			for (byte[] message : messages) {
				Response parsedResponse = StreamingMessageParser
						.parseMessage(message);
				new StringBuilder("[").append(Arrays.toString(appWidgetIds))
						.append("] StreamingWidgetService request pull ServiceID[")
						.append(parsedResponse.getType()).append("]");

				// Only the first ChannelInfo in the reply is drawn; the return at the end of this
				// branch skips any remaining messages, including a later Notice.
				if (parsedResponse instanceof ChannelInfo) {
					ChannelInfo channelInfo = (ChannelInfo) parsedResponse;

					// The raw value is in hundredths: 1234567 / 100 formats as "12,345.67" with
					// the shared #,##0.00 pattern.
					final String last = StreamingWidgetService.priceFormat
							.format(channelInfo.detail.firstBlockInt1 / 100d);
					// A plus sign is added only for positive values; negatives already get a minus
					// from the formatter. For example, 150 gives "+1.50", -250 gives "-2.50" and 0
					// gives "0.00".
					final String change = (channelInfo.detail.firstBlockCompact1 > 0 ? "+"
							: "")
							+ StreamingWidgetService.priceFormat
									.format(channelInfo.detail.firstBlockCompact1 / 100d);
					// The colour follows the sign of the same change value: loser below zero,
					// gainer above, unchange at zero.
					int priceColor = (channelInfo.detail.firstBlockCompact1 < 0 ? ThemeManager
							.getPriceColor(PriceColor.loser)
							: (channelInfo.detail.firstBlockCompact1 > 0 ? ThemeManager
									.getPriceColor(PriceColor.gainer)
									: ThemeManager
											.getPriceColor(PriceColor.unchange)));

					// One calendar read serves every widget, so all widgets in the set show the
					// same update time.
					Calendar cal = ServerClock.getInstance()
							.getServerCalendar();

					for (int appWidgetId : appWidgetIds) {
						// A fresh RemoteViews per widget is pushed with a full updateAppWidget, so
						// every binding the post-login layout needs is set again on each pull.
						RemoteViews views = new RemoteViews(service
								.getApplicationContext()
								.getPackageName(),
								R.layout.widget_postlogin);
						// Two spaces separate price and change; the combined length decides the
						// font size below.
						String updatePrice = last
								+ "  " + change;
						views.setTextViewText(
								R.id.mainIndexCurrentIndex,
								updatePrice);

						// Long text drops from 22sp to 20sp: "12,345.67  +1.50" is 9 + 2 + 5 = 16
						// characters, so it gets 20sp.
						if (updatePrice
								.length() >= 16) {
							// setTextViewTextSize with a unit argument exists only from Jelly
							// Bean, so older releases take the setFloat path.
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
								views.setTextViewTextSize(
										R.id.mainIndexCurrentIndex,
										android.util.TypedValue.COMPLEX_UNIT_SP,
										20);
							} else {
								views.setFloat(
										R.id.mainIndexCurrentIndex,
										"textSize",
										20);
							}
						} else {
							if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
								views.setTextViewTextSize(
										R.id.mainIndexCurrentIndex,
										android.util.TypedValue.COMPLEX_UNIT_SP,
										22);
							} else {
								views.setFloat(
										R.id.mainIndexCurrentIndex,
										"textSize",
										22);
							}
						}

						views.setTextColor(
								R.id.mainIndexCurrentIndex,
								priceColor);
						views.setTextViewText(
								R.id.mainUpdateTime,
								StreamingWidgetService.timeFormat
										.format(cal
												.getTime()));
						// The loading indicator is hidden once data has been written.
						views.setViewVisibility(
								R.id.linlaHeaderProgressIndex,
								View.GONE);
						views.setTextColor(
								R.id.mainIndexName,
								ThemeManager
										.getPriceColor(PriceColor.defaultText));

						SessionState ss = SessionState
								.getInstance();
						// The default account is preferred; the active account is used when it is
						// missing or not valid, and if both are null the account label is left
						// unset.
						AccountInfo account = ss.defaultAccount;
						if (account == null
								|| !account.isValid()) {
							account = ss.getActiveAccount();
						}
						if (account != null) {
							views.setTextViewText(
									R.id.widget_acc_no,
									account.accountNo
											+ "("
											+ account.market
											+ ")");
							views.setTextColor(
									R.id.widget_acc_no,
									ThemeManager
										.getPriceColor(PriceColor.defaultText));
						}

						Intent refreshIntent = new Intent(
								service.getApplicationContext(),
								StreamingWidget.class);
						// The refresh, favourites and portfolio buttons all broadcast to
						// StreamingWidget with the widget id appended to the action, which keeps
						// their PendingIntents distinct per widget; onReceive matches the prefix.
						refreshIntent
								.setAction("com.brabetix.widget.TEXT_REFRESH_CLICK"
										+ appWidgetId);
						refreshIntent
								.putExtra(
										AppWidgetManager.EXTRA_APPWIDGET_ID,
										appWidgetId);
						// postlogin true makes refreshWidgets treat this tap as logged in without
						// consulting SessionState.
						refreshIntent
								.putExtra(
										"postlogin",
										true);
						refreshIntent
								.putExtra(
										"TRIGGER",
										R.id.main_refresh);
						PendingIntent refreshPendingIntent = PendingIntent
								.getBroadcast(
										service.getApplicationContext(),
										0,
										refreshIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(
								R.id.main_refresh,
								refreshPendingIntent);

						Intent favIntent = new Intent(
								service.getApplicationContext(),
								StreamingWidget.class);
						favIntent
								.setAction("com.brabetix.widget.TEXT_FAV_CLICK"
										+ appWidgetId);
						favIntent
								.putExtra(
										AppWidgetManager.EXTRA_APPWIDGET_ID,
										appWidgetId);
						// onReceive switches tabs only when TRIGGER is widget_fav_btn here, or
						// widget_port_btn for the portfolio intent.
						favIntent
								.putExtra(
										"TRIGGER",
										R.id.widget_fav_btn);
						PendingIntent favPendingIntent = PendingIntent
								.getBroadcast(
										service.getApplicationContext(),
										0,
										favIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(
								R.id.widget_fav_btn,
								favPendingIntent);

						Intent portIntent = new Intent(
								service.getApplicationContext(),
								StreamingWidget.class);
						portIntent
								.setAction("com.brabetix.widget.TEXT_PORT_CLICK"
										+ appWidgetId);
						portIntent
								.putExtra(
										AppWidgetManager.EXTRA_APPWIDGET_ID,
										appWidgetId);
						portIntent
								.putExtra(
										"TRIGGER",
										R.id.widget_port_btn);
						PendingIntent portPendingIntent = PendingIntent
								.getBroadcast(
										service.getApplicationContext(),
										0,
										portIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						views.setOnClickPendingIntent(
								R.id.widget_port_btn,
								portPendingIntent);

						/**
						 * Setup the Favourite.
						 */
						Intent favServiceIntent = new Intent(
								service.getApplicationContext(),
								FavouriteViewService.class);
						favServiceIntent
								.setAction("com.brabetix.widget.TEXT_FAV_SERVICE"
										+ appWidgetId);
						favServiceIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						favServiceIntent
								.putExtra(
										AppWidgetManager.EXTRA_APPWIDGET_ID,
										appWidgetId);
						favServiceIntent
								.setData(android.net.Uri
										.parse(favServiceIntent
												.toUri(Intent.URI_INTENT_SCHEME)));
						// This setData replaces the URI set just above. The content URI holds the
						// sum of sessionId and the widget id, e.g. 4210 + 7 gives "4217". It
						// changes whenever sessionId changes, so the system binds a fresh list
						// factory instead of reusing a cached one.
						favServiceIntent
								.setData(android.net.Uri
										.fromParts(
												"content",
												String.valueOf(StreamingWidgetService.sessionId
														+ appWidgetId),
												null));
						// Binds the favourites ListView to FavouriteViewService, whose factory
						// supplies the rows.
						views.setRemoteAdapter(
								R.id.fav_listView,
								favServiceIntent);

						// Template for row clicks in the favourites list: it opens StartupActivity
						// with the Action extra "Quote", and the platform merges any fill-in
						// intent set on a row into it.
						Intent favRowIntent = new Intent(
								service.getApplicationContext(),
								StartupActivity.class);
						favRowIntent
								.setAction("com.brabetix.widget.TEXT_FAV_ROW_CLICK"
										+ appWidgetId);
						// If StartupActivity is already in the task, the activities above it are
						// cleared rather than another instance being stacked on top.
						favRowIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						// Using the intent's own URI as its data keeps the template distinct per
						// widget, since the action already includes the widget id.
						favRowIntent
								.setData(android.net.Uri
										.parse(favRowIntent.toUri(Intent.URI_INTENT_SCHEME)));
						Bundle extra = new Bundle();
						extra.putString(
								"Action",
								"Quote");
						favRowIntent
								.putExtras(extra);
						PendingIntent favPendingRowIntent = PendingIntent
								.getActivity(
										service.getApplicationContext(),
										0,
										favRowIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						views.setPendingIntentTemplate(
								R.id.fav_listView,
								favPendingRowIntent);
						// Asks the favourites factory to reload its data on every successful pull,
						// not only when the adapter is first bound.
						appWidgetManager
								.notifyAppWidgetViewDataChanged(
										appWidgetId,
										R.id.fav_listView);

						/**
						 * Setup the Portfolio.
						 */
						Intent portServiceIntent = new Intent(
								service.getApplicationContext(),
								PortfolioViewService.class);
						// The portfolio setup mirrors the favourites one: PortfolioViewService as
						// the adapter, the same sessionId-based content URI, and Action
						// "Portfolio" for row clicks.
						portServiceIntent
								.setAction("com.brabetix.widget.TEXT_PORT_SERVICE"
										+ appWidgetId);
						portServiceIntent
								.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						portServiceIntent
								.putExtra(
										AppWidgetManager.EXTRA_APPWIDGET_ID,
										appWidgetId);
						portServiceIntent
								.setData(android.net.Uri
										.parse(portServiceIntent
												.toUri(Intent.URI_INTENT_SCHEME)));
						portServiceIntent
								.setData(android.net.Uri
										.fromParts(
												"content",
												String.valueOf(StreamingWidgetService.sessionId
														+ appWidgetId),
												null));
						views.setRemoteAdapter(
								R.id.port_listView,
								portServiceIntent);

						Intent portRowIntent = new Intent(
								service.getApplicationContext(),
								StartupActivity.class);
						portRowIntent
								.setAction("com.brabetix.widget.TEXT_PORT_ROW_CLICK"
										+ appWidgetId);
						portRowIntent
								.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
						portRowIntent
								.setData(android.net.Uri
										.parse(portRowIntent.toUri(Intent.URI_INTENT_SCHEME)));
						extra = new Bundle();
						extra.putString(
								"Action",
								"Portfolio");
						portRowIntent
								.putExtras(extra);
						PendingIntent portPortfolio = PendingIntent
								.getActivity(
										service.getApplicationContext(),
										0,
										portRowIntent,
										PendingIntent.FLAG_UPDATE_CURRENT);
						views.setPendingIntentTemplate(
								R.id.port_listView,
								portPortfolio);
						appWidgetManager
								.notifyAppWidgetViewDataChanged(
										appWidgetId,
										R.id.port_listView);

						// Pushed last, after the list notifications, for each widget in the set.
						appWidgetManager
								.updateAppWidget(
										appWidgetId,
										views);

					}
					return;

				} else if (parsedResponse
						.getType() == 8
						&& parsedResponse instanceof Notice) {
					Notice notice = (Notice) parsedResponse;
					if (notice.notice
							.equals("Unauthorised Access")) {
						StreamingWidget
								.refreshAll(
										service.getApplicationContext(),
										true);
					} else {
						StreamingWidget
								.refreshAll(
										service.getApplicationContext(),
										false);
					}
				}
			}
		} else {
			// Non-success responses are not parsed; the body is closed so its resources are
			// released.
			Util.closeQuietly(response.body());
			new StringBuilder("[").append(Arrays.toString(appWidgetIds))
					.append("] StreamingWidgetService request pull [Fail2]");
		}
	}

	/**
	 * On a transport error the widgets stay unchanged; only the stack trace is printed, and no
	 * retry is scheduled here.
	 */
	@Override
	public final void onFailure(Request failedRequest, IOException e) {
		e.printStackTrace();
		new StringBuilder("[").append(Arrays.toString(appWidgetIds))
				.append("] StreamingWidgetService  request pull [Fail1]");
	}

}
