/*
 * Holds static settings for the analytics tracker together with the user and broker ids.
 * loadConfig fills them from a JSON object through JsonUtil.getStringOrNull and also sets the
 * enabled flags of PageTracker, EventTracker and RealtimeUserTracker. setUserInfo records the
 * current ids, and describe renders the settings for logging.
 */
package com.brabetix.streaming.config;

import com.brabetix.streaming.util.JsonUtil;

import org.json.JSONObject;

public final class TrackerConfig {

    public static String url = "http://tracking.example/piwik/piwik.php";
    public static int siteId = 1;
    public static int dispatchInterval = 120;
    public static boolean reportExceptions = true;
    public static boolean clearSession = false;

    private static String brokerId = "";
    private static String userId = "";

    public static void resetSession() {
        clearSession = false;
    }

    public static String getBrokerId() {
        return brokerId;
    }

    public static String getUserId() {
        return userId;
    }

    /**
     * A value counts as changed when it is null or differs from the stored one, and it is stored
     * as given, null included; either change sets clearSession to false.
     */
    public static void setUserInfo(String userId, String brokerId) {
        if (userId == null || (!userId.equals(TrackerConfig.userId))) {
            clearSession = false;
            TrackerConfig.userId = userId;
        }

        if (brokerId == null || (!brokerId.equals(TrackerConfig.brokerId))) {
            clearSession = false;
            TrackerConfig.brokerId = brokerId;
        }
    }

    public static void loadConfig(JSONObject config) {
        try {
            // url takes the returned value with no fallback, unlike the numeric fields below.
            url = JsonUtil.getStringOrNull(config, "URL");
            try {
                // Integer.parseInt throws on null or non-numeric text, so a missing or malformed
                // value such as "abc" falls back to 120.
                dispatchInterval = Integer.parseInt(JsonUtil.getStringOrNull(config, "DispatcherInterval"));
            } catch (Exception e) {
                dispatchInterval = 2 * 60;
            }
            try {
                siteId = Integer.parseInt(JsonUtil.getStringOrNull(config, "SiteID"));
            } catch (Exception e) {
                siteId = 1;
            }
            // Only the exact string "1" turns a switch on; "true", "yes" or a missing key all give
            // false.
            reportExceptions = "1".equals(JsonUtil.getStringOrNull(config, "ExceptionTrack"));
            PageTracker.enabled = "1".equals(JsonUtil.getStringOrNull(config, "PageTrack"));
            EventTracker.enabled = "1".equals(JsonUtil.getStringOrNull(config, "EventTrack"));
            RealtimeUserTracker.enabled = "1".equals(JsonUtil.getStringOrNull(config, "RealtimeUserTrack"));
        } catch (Exception ignore) {
        }
    }

    /**
     * Leaves userId out while including brokerId and the three tracker switches.
     */
    public static String describe() {
        return "TrackerInfo{" +
                "URL='" + url + '\'' +
                ", siteID=" + siteId +
                ", dispatchInterval=" + dispatchInterval +
                ", reportUncaughtExceptions=" + reportExceptions +
                ", isClearSession=" + clearSession +
                ", currentBrokerId='" + brokerId + '\'' +
                ", isPageTrack=" + PageTracker.enabled +
                ", isEventTrack=" + EventTracker.enabled +
                ", isRealtimeUserTrack=" + RealtimeUserTracker.enabled +
                '}';
    }
}
