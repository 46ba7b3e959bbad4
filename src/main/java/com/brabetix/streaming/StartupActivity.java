/*
 * Entry activity for launches from other apps, widgets and notifications. onCreate starts
 * StartupActivity$1, which calls processRawData to turn the launching intent into an AccessData
 * held by ExternalIntentManager before SplashActivity takes over.
 */
package com.brabetix.streaming;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;

import com.brabetix.streaming.customize.ExternalIntentManager;
import com.brabetix.streaming.data.access.AccessData;
import com.brabetix.streaming.data.access.Action;
import com.brabetix.streaming.data.access.ProductType;
import com.brabetix.streaming.data.access.Source;

public class StartupActivity extends Activity {

	/**
	 * Parses an external request from the intent's URI query when it has one, otherwise from its
	 * extras, using an empty Bundle if there are none; both paths apply the same mapping. It also
	 * records the intent's package as the manager's selectedItem, and calls isAllowed on the
	 * manager after setting intentData in both paths.
	 */
	static void processRawData(Intent intent) {
		Bundle extras = intent.getExtras();
		Uri uri = intent.getData();

		ExternalIntentManager manager = ExternalIntentManager.getInstance();
		manager.selectedItem = intent.getPackage();

		if (uri!=null && uri.getQuery() != null) {
			String action = uri.getQueryParameter("Action");

			Action act = null;

			// OrderStatus maps to order, and PlaceOrder maps to sell when Side is S and to buy for
			// any other Side; both keep isoff and iswork true with source externalApp. Quote and
			// Portfolio map to source widget and OutAppNotiCall to source noti, and each of these
			// clears both flags.
			if ("OrderStatus".equals(action))
				act = Action.order;
			else if ("PlaceOrder".equals(action)) {
				if ("S".equals(uri.getQueryParameter("Side"))) act = Action.sell;
				else act = Action.buy; // Buy
			}

			boolean isoff = true;
			boolean iswork = true;
			Source source = Source.externalApp;

			if (act == null) {
				if ("Quote".equals(action)) {
					act = Action.quote;
					isoff = false;
					iswork = false;
					source = Source.widget;
				}
				else if ("Portfolio".equals(action)) {
					act = Action.portfolio;
					isoff = false;
					iswork = false;
					source = Source.widget;
				}
				else if ("OutAppNotiCall".equals(action)) {
					act = Action.outAppNotiCall;
					isoff = false;
					iswork = false;
					source = Source.noti;
				}
			}
			if (act != null) {
				// Market E gives equity, D gives deriv, and anything else gives null. Example: a
				// query of Action=PlaceOrder&Side=B&Market=D yields a buy on deriv from
				// externalApp with both flags true. An unknown or missing Action leaves intentData
				// null.
				AccessData data = new AccessData(act,
						uri.getQueryParameter("BrokerID"),
						uri.getQueryParameter("Username"),
						"E".equals(uri.getQueryParameter("Market"))?ProductType.equity:("D".equals(uri.getQueryParameter("Market"))?ProductType.deriv:null),
						uri.getQueryParameter("AccountNo"),
						uri.getQueryParameter("Symbol"),
						uri.getQueryParameter("Price"),
						uri.getQueryParameter("Volume"),
						uri.getQueryParameter("Position"),
						uri.getQueryParameter("UrlCallBack"),
						isoff,
						iswork,
						source
						);
				manager.intentData = data;
			} else
				manager.intentData = null;
			manager.isAllowed();
		} else {
			// The extras path applies the same mapping as the URI branch, reading each field with
			// getString.
			if (extras == null) extras = new Bundle();
			String action = extras.getString("Action");
			StringBuilder logBuilder = new StringBuilder();
			logBuilder.append("processRawData toString: ").append(extras.toString());

			Action act = null;

			if ("OrderStatus".equals(action))
				act = Action.order;
			else if ("PlaceOrder".equals(action)) {
				if ("S".equals(extras.getString("Side"))) act = Action.sell;
				else act = Action.buy; // Buy
			}

			boolean isoff = true;
			boolean iswork = true;
			Source source = Source.externalApp;

			if (act == null) {
				if ("Quote".equals(action)) {
					act = Action.quote;
					isoff = false;
					iswork = false;
					source = Source.widget;
				}
				else if ("Portfolio".equals(action)) {
					act = Action.portfolio;
					isoff = false;
					iswork = false;
					source = Source.widget;
				}
				else if ("OutAppNotiCall".equals(action)) {
					act = Action.outAppNotiCall;
					isoff = false;
					iswork = false;
					source = Source.noti;
				}
			}

			logBuilder.setLength(0);
			logBuilder.append("processRawData: ").append(act);
			if (act!=null) {
				AccessData data = new AccessData(act,
						extras.getString("BrokerID"),
						extras.getString("Username"),
						"E".equals(extras.getString("Market"))?ProductType.equity:("D".equals(extras.getString("Market"))?ProductType.deriv:null),
						extras.getString("AccountNo"),
						extras.getString("Symbol"),
						extras.getString("Price"),
						extras.getString("Volume"),
						extras.getString("Position"),
						extras.getString("UrlCallBack"),
						isoff,
						iswork,
						source
						);
				manager.intentData = data;
				logBuilder.setLength(0);
				logBuilder.append("processRawData: ").append(manager.intentData.toString());
			} else
				manager.intentData = null;
			manager.isAllowed();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(null);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		// The intent is parsed on the thread-pool executor, and the task finishes this activity
		// once it has started SplashActivity.
		super.onCreate(savedInstanceState);

		new StartupActivity$1(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
		
	}

}
