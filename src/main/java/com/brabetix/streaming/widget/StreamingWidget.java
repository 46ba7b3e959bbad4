/*
 * Home-screen widget provider that decides what each widget shows. Widgets whose ids are not in
 * the set stored by RememberMeStore get a disclaimer with a confirm button. Ids kept by
 * StreamingApplication.filterConfirmedWidgets get the pre-login layout when no session is
 * connected. Otherwise they get a start request to StreamingWidgetService, which pulls data and
 * draws the post-login layout. Each button is a broadcast back to this provider whose action is a
 * fixed prefix plus the widget id. onReceive matches on those prefixes, reads the id and a TRIGGER
 * view id from the extras, and routes to refreshWidgets or launches StartupActivity.
 */
package com.brabetix.streaming.widget;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RemoteViews;

import com.brabetix.streaming.StartupActivity;
import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.EventAction;
import com.brabetix.streaming.config.EventCategory;
import com.brabetix.streaming.config.EventTracker;
import com.brabetix.streaming.config.TrackEvent;
import com.brabetix.streaming.config.TrackEventFactory;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.prefs.RememberMeStore;
import com.brabetix.streaming.theme.ComponentColor;
import com.brabetix.streaming.theme.ThemeManager;
import com.brabetix.streaming.util.DeviceInfo;

import java.util.Arrays;
import java.util.Set;

public class StreamingWidget extends AppWidgetProvider {

	private static String TAG = "WIDGET";

	private static void renderPreLogin(Context context,
			AppWidgetManager appWidgetManager, int widgetId) {
		RemoteViews views = new RemoteViews(context.getPackageName(),
				R.layout.widget_prelogin);

		// The widget id is appended to the action so each widget gets its own PendingIntent; with
		// request code 0 and FLAG_UPDATE_CURRENT, intents with equal actions would resolve to one
		// PendingIntent and overwrite each other's extras.
		Intent textLoginIntent = new Intent(context, StreamingWidget.class);
		textLoginIntent.setAction("com.brabetix.widget.TEXT_LOGIN_CLICK"
				+ widgetId);
		textLoginIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, widgetId);
		// onReceive reads TRIGGER back as an Integer to learn which view was tapped.
		textLoginIntent.putExtra("TRIGGER", R.id.widget_login_button);
		PendingIntent textLoginPendingIntent = PendingIntent.getBroadcast(
				context, 0, textLoginIntent,
				PendingIntent.FLAG_UPDATE_CURRENT);
		views.setOnClickPendingIntent(R.id.widget_login_button,
				textLoginPendingIntent);

		String version = DeviceInfo.getVersionName(context);
		int buildVersion = DeviceInfo.getVersionCode(context);
		boolean brokertest = DeviceInfo.isBrokerTest(context);

		String copyright = context.getResources().getString(
				R.string.copyright_pre) + " " + version;
		copyright += context.getResources().getString(R.string.copyright_post);
		// The build number is added only when DeviceInfo.isBrokerTest returns true, e.g. version
		// code 57 gives the suffix " [Build 57]".
		if (brokertest)
			copyright += " [Build " + buildVersion + "]";

		views.setTextViewText(R.id.widget_copyright, copyright);
		appWidgetManager.updateAppWidget(widgetId, views);

	}

	/**
	 * Runs the ids through filterConfirmedWidgets again before drawing, so callers may pass an
	 * unfiltered array.
	 */
	private static void renderPreLoginWidgets(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		StreamingApplication app = (StreamingApplication) context
				.getApplicationContext();
		appWidgetIds = app.filterConfirmedWidgets(appWidgetIds);
		for (int i = 0; i < appWidgetIds.length; i++) {
			renderPreLogin(context, appWidgetManager, appWidgetIds[i]);
		}
	}

	/**
	 * Central redraw path. Login state comes from SessionState unless the intent carries a
	 * postlogin extra, which then wins. Ids missing from the stored set get the disclaimer. Ids
	 * kept by filterConfirmedWidgets get either the pre-login layout or a StreamingWidgetService
	 * start that fills in the post-login layout asynchronously. newIntent is forwarded so the
	 * service can pick a fresh sessionId.
	 */
	private static void refreshWidgets(Context context,
			AppWidgetManager appWidgetManager, int appWidgetIds[],
			Intent intent, boolean newIntent) {
		StreamingApplication app = (StreamingApplication) context
				.getApplicationContext();
		boolean login = SessionState.getInstance().isConnected();
		// The refresh button built by StreamingWidgetService$1 sets postlogin to true, so that tap
		// is treated as logged in even when SessionState is not connected.
		if (intent != null)
			login = intent.getBooleanExtra("postlogin", login);

		int[] filteredIds = app.filterConfirmedWidgets(appWidgetIds);

		// Membership is checked on the decimal string of the id, e.g. widget 42 counts only if the
		// set holds "42".
		Set<String> widgets = RememberMeStore.getConfirmedWidgets(app);
		// Sized for the case where no widget is in the set; j counts the filled slots and the
		// array is trimmed to j below.
		int[] unconfirmWidgets = new int[appWidgetIds.length];
		int j = 0;
		for (int i = 0; i < appWidgetIds.length; i++) {
			if (!widgets.contains("" + appWidgetIds[i]))
				unconfirmWidgets[j++] = appWidgetIds[i];
		}

		// Holds the ids absent from the stored set, e.g. for ids {3, 7} with only "7" stored it is
		// {3}; these get the disclaimer layout.
		int[] confirmWidgetsIds = Arrays.copyOfRange(unconfirmWidgets, 0, j);
		if (confirmWidgetsIds.length > 0)
			renderDisclaimer(context, appWidgetManager, confirmWidgetsIds);

		// Nothing more happens when no id passes the filter, so a batch of unlisted widgets only
		// shows disclaimers.
		if (filteredIds.length > 0) {
			if (!login)
				renderPreLoginWidgets(context, appWidgetManager, filteredIds);
			else {
				StreamingApplication streamingApp = (StreamingApplication) context
						.getApplicationContext();
				Intent serviceIntent = new Intent(
						context.getApplicationContext(),
						StreamingWidgetService.class);
				// A random suffix from 0 to 999 is added to the action; the service reads only the
				// extras, not the action.
				serviceIntent
						.setAction("com.brabetix.widget.STREAMING_WIDGET_SERVICE"
								+ ((int) (Math.random() * 1000)));
				serviceIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				// The service sends its data pull only when this array is non-empty.
				serviceIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS,
						streamingApp.filterConfirmedWidgets(filteredIds));
				// Always true here, since this branch runs only when login is true.
				serviceIntent.putExtra("postlogin", true);
				// When true, the service draws a new random sessionId, which changes the list
				// adapter URIs.
				serviceIntent.putExtra("NEW_INTENT", newIntent);
				context.startService(serviceIntent);
			}
		}
	}

	/**
	 * Shows the pre-login view on all widgets and optionally launches the app.
	 */
	public static void refreshAll(Context context, boolean forceLogin) {
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName component = new ComponentName(context,
				StreamingWidget.class);
		int[] allWidgets = appWidgetManager.getAppWidgetIds(component);

		StreamingApplication app = (StreamingApplication) context
				.getApplicationContext();
		// Only ids kept by filterConfirmedWidgets are reset; the other widgets are left as they
		// are.
		allWidgets = app.filterConfirmedWidgets(allWidgets);

		for (int i = 0; i < allWidgets.length; i++) {
			renderPreLogin(context, appWidgetManager, allWidgets[i]);
		}
		// Callers in this package pass an application context, which can start an activity only
		// with FLAG_ACTIVITY_NEW_TASK.
		if (forceLogin) {
			Intent intentStartApp = new Intent(context, StartupActivity.class);
			intentStartApp.setAction(Intent.ACTION_MAIN);
			intentStartApp.addCategory(Intent.CATEGORY_LAUNCHER);
			intentStartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			context.startActivity(intentStartApp);
		}
	}

	private static void renderDisclaimer(Context context,
			AppWidgetManager appWidgetManager, int[] appWidgetIds) {
		for (int i = 0; i < appWidgetIds.length; i++) {
			int widgetId = appWidgetIds[i];
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_disclaimer);

			Intent confirmIntent = new Intent(context, StreamingWidget.class);
			confirmIntent.setAction("com.brabetix.widget.TEXT_CONFIRM_CLICK"
					+ widgetId);
			confirmIntent.putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID,
					widgetId);
			confirmIntent.putExtra("TRIGGER", R.id.widget_confirm_button);
			PendingIntent confirmPendingIntent = PendingIntent.getBroadcast(
					context, 0, confirmIntent,
					PendingIntent.FLAG_UPDATE_CURRENT);
			views.setOnClickPendingIntent(R.id.widget_confirm_button,
					confirmPendingIntent);

			String version = DeviceInfo.getVersionName(context);
			int buildVersion = DeviceInfo.getVersionCode(context);
			boolean brokertest = DeviceInfo.isBrokerTest(context);

			String copyright = context.getResources().getString(
					R.string.copyright_pre)
					+ " " + version;
			copyright += context.getResources().getString(
					R.string.copyright_post);
			if (brokertest)
				copyright += " [Build " + buildVersion + "]";
			views.setTextViewText(R.id.widget_copyright, copyright);

			appWidgetManager.updateAppWidget(widgetId, views);
		}
	}

	/**
	 * Standard update broadcasts reach here through super.onReceive; with a null intent, login
	 * state comes solely from SessionState and NEW_INTENT is false.
	 */
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		refreshWidgets(context, appWidgetManager, appWidgetIds, null, false);
	}

	@Override
	public void onReceive(Context context, Intent intent) {

		StreamingApplication app = (StreamingApplication) context
				.getApplicationContext();
		SessionState ss = SessionState.getInstance();
		AppWidgetManager appWidgetManager = AppWidgetManager
				.getInstance(context);
		ComponentName component = new ComponentName(context.getPackageName(),
				StreamingWidget.class.getName());
		int[] allWidgets = appWidgetManager.getAppWidgetIds(component);

		String action = intent.getAction();
		Bundle bundle = intent.getExtras();
		boolean login = ss.isConnected();
		new StringBuilder("StreamingWidget onReceive Action[").append(action)
				.append("]login[").append(login).append("]");
		// TRIGGER is the id of the tapped view, put there by the PendingIntents built in this
		// class and in StreamingWidgetService$1; it stays null for broadcasts without extras.
		Integer trigger = (Integer) ((bundle == null) ? null : bundle
				.get("TRIGGER"));
		int widgetId = 0;
		int[] appWidgetIds = null;
		// A multi-id array takes precedence. The single EXTRA_APPWIDGET_ID carried by the button
		// intents is read only when the array is absent or empty, and 0 is treated as no id.
		if (bundle != null) {
			appWidgetIds = bundle
					.getIntArray(AppWidgetManager.EXTRA_APPWIDGET_IDS);
			if (appWidgetIds == null || appWidgetIds.length == 0) {
				widgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, 0);
				if (widgetId != 0) appWidgetIds = new int[] { widgetId };
			}
		}
		// refreshWidgets sets NEW_INTENT on service intents; the button intents shown here do not
		// carry it, so for them it is false.
		boolean isNewIntent = bundle == null ? false : bundle.getBoolean(
				"NEW_INTENT", false);

		// A tab switch is handled only when logged in and both the action prefix and TRIGGER match
		// one of the two tab buttons. A tab tap while logged out matches none of the later
		// prefixes, so it reaches only super.onReceive.
		if (login && action != null
				&& (action.startsWith("com.brabetix.widget.TEXT_FAV_CLICK") || action.startsWith("com.brabetix.widget.TEXT_PORT_CLICK"))
				&& trigger != null
				&& (R.id.widget_fav_btn == trigger || R.id.widget_port_btn == trigger)) {
			if (appWidgetIds != null) {
				// Each widget gets a fresh widget_postlogin RemoteViews holding only the tab
				// visibility and button colours, pushed with a full updateAppWidget. The price,
				// account and list bindings are filled in again by the service pull that
				// refreshWidgets starts below.
				for (Integer workingWidgetId : appWidgetIds) {
					ThemeManager theme = ThemeManager.getInstance();
					AppWidgetManager manager = AppWidgetManager
							.getInstance(context);
					RemoteViews views = new RemoteViews(context.getPackageName(),
							R.layout.widget_postlogin);
					// trigger is unboxed for these comparisons. The chosen tab is shown, the other
					// is hidden, and the highlight colours swap between the two buttons. The
					// tracked byte is 0 for favourites and 1 for portfolio.
					if (trigger == R.id.widget_fav_btn) {
						EventTracker.track(context, TrackEventFactory.selectFavouritePortfolio((byte) 0));
						views.setViewVisibility(R.id.widget_tab_port, View.GONE);
						views.setViewVisibility(R.id.widget_tab_fav, View.VISIBLE);
						views.setTextColor(R.id.widget_fav_btn,
								ThemeManager
										.getComponentColor(ComponentColor.topMenuTextHilight));
						views.setTextColor(R.id.widget_port_btn,
								ThemeManager
										.getComponentColor(ComponentColor.topMenuText));
						views.setInt(R.id.widget_fav_btn, "setBackgroundColor",
								ThemeManager
										.getComponentColor(ComponentColor.topMenuBgHilight));
						views.setInt(R.id.widget_port_btn, "setBackgroundColor",
								ThemeManager
										.getComponentColor(ComponentColor.topMenuBg));
					} else if (trigger == R.id.widget_port_btn) {
						EventTracker.track(context, TrackEventFactory.selectFavouritePortfolio((byte) 1));
						views.setViewVisibility(R.id.widget_tab_port, View.VISIBLE);
						views.setViewVisibility(R.id.widget_tab_fav, View.GONE);
						views.setTextColor(R.id.widget_fav_btn,
								ThemeManager
								.getComponentColor(ComponentColor.topMenuText));
						views.setTextColor(R.id.widget_port_btn,
								ThemeManager
								.getComponentColor(ComponentColor.topMenuTextHilight));
						views.setInt(R.id.widget_fav_btn, "setBackgroundColor",
								ThemeManager
								.getComponentColor(ComponentColor.topMenuBg));
						views.setInt(R.id.widget_port_btn, "setBackgroundColor",
								ThemeManager
								.getComponentColor(ComponentColor.topMenuBgHilight));
					}
					manager.updateAppWidget(workingWidgetId, views);
				}
			}
			// Falls back to every widget of this provider when the broadcast named none.
			refreshWidgets(context, appWidgetManager, appWidgetIds == null ? allWidgets : appWidgetIds, intent, isNewIntent);
		} else if (action != null
				&& action.startsWith("com.brabetix.widget.TEXT_REFRESH_CLICK")) {
			EventTracker.track(context, new TrackEvent(EventCategory.Android_Widget.toString(), EventAction.Refresh.toString()));
			refreshWidgets(context, appWidgetManager,
					appWidgetIds != null ? appWidgetIds : allWidgets, intent,
					isNewIntent);
		} else if (action != null
				&& action.startsWith("com.brabetix.widget.TEXT_CONFIRM_CLICK")) {
			// widgetId is set only when the broadcast had no id array, as with the confirm button.
			// syncWidgetState runs before the redraw so refreshWidgets sees its result.
			if (widgetId > 0) {
				app.syncWidgetState(widgetId);
				refreshWidgets(context, appWidgetManager,
						appWidgetIds != null ? appWidgetIds : allWidgets,
						intent,
						isNewIntent);
			}
		} else if (action != null
				&& action.startsWith("com.brabetix.widget.TEXT_LOGIN_CLICK")) {
			// A login tap while already connected just redraws; while logged out it records a
			// Login event and opens StartupActivity as a launcher entry in a new task.
			if (login) {
				refreshWidgets(context, appWidgetManager,
						appWidgetIds != null ? appWidgetIds : allWidgets,
						intent, isNewIntent);
			} else {
				EventTracker.track(context, new TrackEvent(EventCategory.Android_Widget.toString(), EventAction.Login.toString()));
				Intent intentStartApp = new Intent(context,
						StartupActivity.class);
				intentStartApp.setAction(Intent.ACTION_MAIN);
				intentStartApp.addCategory(Intent.CATEGORY_LAUNCHER);
				intentStartApp.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

				context.startActivity(intentStartApp);
			}

		}

		// Called last so standard AppWidgetProvider actions, such as update broadcasts routed to
		// onUpdate, are still dispatched after the custom prefixes are checked.
		super.onReceive(context, intent);
	}

}
