/*
 * Parses the server's pre-login configuration reply and keeps the broker list, a force-update
 * message and several process-wide values. The constructor accepts text of the form "JSON|{...}";
 * any other first field leaves everything unparsed, and a parse error is logged after whatever was
 * already read has been stored. Static fields such as the announcement, server time and
 * notification sender ID are shared by all instances and overwritten by each parse, while brokers
 * and forceUpdateMessage belong to the instance.
 */
package com.brabetix.streaming.prelogin;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;

import com.brabetix.streaming.StreamingApplication;
import com.brabetix.streaming.common.AlertDialogs;
import com.brabetix.streaming.config.TrackerConfig;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.util.JsonUtil;

import java.util.ArrayList;

import org.slf4j.Logger;
import org.json.JSONArray;
import org.json.JSONObject;

public class ServerConfig {
    private static Logger logger = org.slf4j.LoggerFactory.getLogger(ServerConfig.class);
	public ArrayList<Broker> brokers = new ArrayList<Broker>();
	public static String notiSenderId = "";
	public static String serverTime = "";
	public static String responsiveOpenAccount = "";
	
	public String forceUpdateMessage;

	/**
	 * The shown flag is reset only when a parse brings announcement text that differs from the
	 * stored text, so an unchanged announcement stays marked as shown.
	 */
	private static String announcement;
	private static boolean announcementShown;

	
	public static String getAnnouncement() {
		return announcement;
	}

	/**
	 * Displays the force-update message of the application's pre-login session, if there is one,
	 * and its button opens the update page; nothing happens when the message is null.
	 */
	public static void showAnnouncement(final Activity activity) {
		StreamingApplication app = (StreamingApplication) activity.getApplicationContext();
		
		if (app.preLoginSession.forceUpdateMessage != null) {
			DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int which) {
					ServerConfig.openAppUpdate(activity);
				}
			};
			AlertDialogs.showAlertDialog(activity, "Announcement", app.preLoginSession.forceUpdateMessage, listener, false);
		}
	}
	/**
	 * Builds the update URL from the https prefix, the application's active host, the update path
	 * and the txtbrokerid resource string, then opens it with a view intent.
	 */
	public static void openAppUpdate(Context activity) {
		StreamingApplication app = (StreamingApplication) activity.getApplicationContext();

		final String appName = activity.getString(R.string.txtbrokerid);
		String url = activity.getString(R.string.url_https) + app.getActiveUrl() + activity.getString(R.string.url_update_app) + appName;

		activity.startActivity(new Intent(android.content.Intent.ACTION_VIEW, Uri.parse(url)));
	}
	
	public static boolean isAnnouncementShown() {
		return announcementShown;
	}
	public static void markAnnouncementShown() {
		announcementShown = true;
	}

	public ServerConfig(String src) {
		String[] splits = src.split("\\|");

		if ("JSON".equals(splits[0])) {
			logger.info("initData JSON");

			try {
				JSONObject json = new JSONObject(splits[1]);

				JSONArray brokerListArr = json.getJSONArray("BrokerList");
				for (int i = 0; i < brokerListArr.length(); i++)
				{
					JSONObject brokerObj = brokerListArr.getJSONObject(i);
					String brokerID = JsonUtil.getStringOrNull(brokerObj, "BrokerID");
					String brokerName = JsonUtil.getStringOrNull(brokerObj, "BrokerName");
					// Brokers lacking an ID or a name are skipped instead of failing the whole
					// list.
					if (brokerID == null || brokerName == null) {
						continue;
					}

					Broker broker = new Broker(this, brokerID.trim(), brokerName.trim());
					brokers.add(broker);
				}

				serverTime = JsonUtil.getStringOrNull(json, "ServerTime");
				new StringBuilder().append("serverTime = ").append(serverTime);
				
				// VersionInfo, TrackerInfo and NotiSenderID must be present; a missing one throws
				// into the catch below and stops the rest of the parse.
				JSONObject versionInfoObj = json.getJSONObject("VersionInfo");

				String forceUpdateMsg = JsonUtil.getStringOrNull(versionInfoObj, "ForceUpdateMsg");
				// A blank or whitespace-only message leaves forceUpdateMessage null, which is what
				// showAnnouncement tests.
				if (forceUpdateMsg != null && forceUpdateMsg.trim().length() > 0) {
					this.forceUpdateMessage = forceUpdateMsg.trim();
				}
				
				String announcementText = JsonUtil.getStringOrNull(versionInfoObj, "Announcement");
				if (announcementText != null && !announcementText.equals(announcement)) {	// announcement is changed
					announcement = announcementText;
					announcementShown = false;
				}

				responsiveOpenAccount = JsonUtil.getStringOrNull(versionInfoObj, "ReponsiveOpenAccount");

				TrackerConfig.loadConfig(json.getJSONObject("TrackerInfo"));

				ServerConfig.notiSenderId = json.getString("NotiSenderID");
				new StringBuilder().append("notiSenderID = ").append(ServerConfig.notiSenderId);

			} catch (Exception e) {
				logger.error("initData JSON Exception: " + e.getMessage());
			}
		}
	}

}
