package com.brabetix.streaming;

import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.webkit.WebView;

import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Interceptor;
import com.brabetix.pull.GatewayImpl;
import com.brabetix.streaming.account.SessionState;
import com.brabetix.streaming.config.TrackerConfig;
import com.brabetix.streaming.ks.R;
import com.brabetix.streaming.prefs.RememberMeStore;
import com.brabetix.streaming.prelogin.ServerConfig;
import com.brabetix.streaming.request.useragent.UserAgentInterceptor;
import com.brabetix.streaming.util.AppContextHolder;
import com.brabetix.streaming.util.DeviceInfo;
import com.brabetix.streaming.widget.StreamingWidget;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Set;

import org.piwik.sdk.PiwikApplication;
import org.piwik.sdk.b;
import org.piwik.sdk.f;

/**
 * Application subclass that keeps the active URLs and session state, configures the tracker once
 * per process, and adds the user-agent interceptor to the shared HTTP client at startup.
 */
public class StreamingApplication extends PiwikApplication {

    /**
     * General purpose cache
     */
    private HashMap<String, Object> cache = null;

    /**
     * Memoize default url parsed from resources
     */
    public String defaultUrl = null;

    /**
     * Run-time url that takes precedence over the default url when set
     */
    public String overrideUrl = null;

    public String alternateUrl = null;

    public String userToken = null;

    boolean trackerReady = false;

    /**
     * storage for current session state
     */
    private SessionState configStore;

    public ServerConfig preLoginSession;

    private f tracker = null;

    /**
     * Return the url that is active to be loaded in webview
     */
    public final String getActiveUrl() {
        // Default case
        String url = defaultUrl;

        // Switch case
        if (overrideUrl != null && overrideUrl.trim().length() > 0) {
            // The override wins only when it is non-blank after trimming, so "  " falls back to
            // defaultUrl. defaultUrl stays null until init() has run.
            url = overrideUrl;
        }

        // Return
        return url;
    }

    /**
     * Sync the stored confirmed widget list with the widgets known to the system
     */
    public final void syncWidgetState(int toBeConfirmed) {
        // Grab all widgetId from AppWidgetManager
        ComponentName name = new ComponentName(getPackageName(), StreamingWidget.class.getName());
        // These are the ids the system currently hosts for StreamingWidget. The array is empty
        // when no widget is placed.
        int[] appIds = AppWidgetManager.getInstance(this)
                .getAppWidgetIds(name);
        Set<String> appIdsString = new HashSet<String>();
        for (int appId: appIds) {
            appIdsString.add(String.valueOf(appId));
        }

        // Add the id to be confirmed if it is not listed yet
        Set<String> list = RememberMeStore.getConfirmedWidgets(this);
        if (!list.contains(String.valueOf(toBeConfirmed))) {
            list.add(String.valueOf(toBeConfirmed));
        }

        // Keep only the confirmed ids that are still present as widgets
        Set<String> confirmedList = new HashSet<String>();
        // The stored list becomes an intersection with the live ids, so stale ids are dropped and
        // toBeConfirmed survives only if it is live. Example: stored {3,7}, toBeConfirmed 9, live
        // {3,9} gives {3,9}.
        for (String one : list) {
            if (appIdsString.contains(one)) {
                confirmedList.add(one);
            }
        }

        // Update Store Confirm List
        SharedPreferences pref = getSharedPreferences("PREF_GROUP_WIDGET", Context.MODE_PRIVATE);
        SharedPreferences.Editor writer = pref.edit();
        writer.putStringSet("CONFIRMED_WIDGET", confirmedList);
        // commit() writes synchronously, so the calling thread waits until the set is written.
        writer.commit();
    }

    /**
     * Filter widget ids that are in the confirmed list stored in RememberMe
     */
    public final int[] filterConfirmedWidgets(int[] appIds) {
        // Filter only one with in confirmed list
        Set<String> confirmed = RememberMeStore.getConfirmedWidgets(this);
        // The array is sized for the case where every id is confirmed and is trimmed afterwards;
        // input order is kept. Example: [4,5,6] with confirmed {"5"} fills [5,0,0] with uID 1 and
        // returns [5].
        int[] filtered = new int[appIds.length];
        int uID = 0;
        for (int i = 0; i < appIds.length; i++) {
            if (confirmed.contains("" + appIds[i])) {
                // Move to Fill Index Position
                filtered[uID] = appIds[i];

                // Go To Next Fill Position
                uID++;
            }
        }

        // Return only Filled arrayId that is usable
        return Arrays.copyOfRange(filtered, 0, uID);
    }

    /**
     * Initialize cache, urls and session state
     */
    public final void init() {
        // Init Cache
        this.cache = new HashMap<String, Object>();

        // Init State
        this.defaultUrl = getResources().getString(R.string.default_url);
        // Any earlier override is cleared, so getActiveUrl returns the resource default until
        // overrideUrl is set again.
        this.overrideUrl = null;

        // Account Info
        this.configStore = SessionState.getInstance();
        // The session singleton is shared with the adapters, so resetting it clears state they
        // read.
        this.configStore.reset();
    }

    /////////////////////////////////////////////////////////////////
    // -- PIWIK --
    /////////////////////////////////////////////////////////////////

    @Override
    public final String c() {
        return TrackerConfig.url;
    }

    @Override
    public final Integer d() {
        return TrackerConfig.siteId;
    }

    // Custom variable names for the tracker, read from resources
    String[] piwikParams;

    /**
     * Configure the tracker once, on the first request.
     */
    @Override
    public final synchronized f e() {
        // The static flag marks setup as done. Setup therefore runs once per process unless
        // something sets the flag back to false. The method is synchronized, so two concurrent
        // first calls cannot both configure.
        boolean isFirstTime = !com.brabetix.streaming.config.TrackerConfig.clearSession;

        // First Time should initialize
        if (isFirstTime) {
            com.brabetix.streaming.config.TrackerConfig.clearSession = true;

            // Allocate Instance
            if (tracker == null) {
                // SuperClass Override
                tracker = super.e();
            }

            // Update Tracker To Start New Session
            synchronized(tracker.d_3) {
                // Force To Make New Session
                tracker.c = Long.valueOf(0);
            }

            // Register APP NAME
            tracker.b = getString(R.string.app_name).toLowerCase().replace(" ", "");

            // Set New Tracker dispatch interval
            f tracker = this.tracker;
            long interval = com.brabetix.streaming.config.TrackerConfig.dispatchInterval;
            b pd = tracker.e;
            pd.h = interval;
            // When the interval is -1 the value is still stored, but the follow-up call is
            // skipped.
            if (pd.h != -1) {
                pd.a();
            }

            // Collect Device Information
            this.tracker.a(1, piwikParams[0], DeviceInfo.getDeviceName());
            this.tracker.a(2, piwikParams[1], getString(R.string.app_name));
            this.tracker.a(3, piwikParams[2], DeviceInfo.getVersionName(this) + " (" + DeviceInfo.getVersionCode(this) + ")");
            this.tracker.a(4, piwikParams[3], TrackerConfig.getBrokerId());

            // Setup the UserId For Tracker
            String id = TrackerConfig.getBrokerId() + "_" + TrackerConfig.getUserId();

            f tracker2 = this.tracker;
            tracker2.f.set(org.piwik.sdk.QueryParams.USER_ID, id);
            // The same id is also persisted under "tracker.userid"; apply() writes asynchronously.
            tracker2.a_3.d.edit().putString("tracker.userid", id).apply();
        }

        // Return
        return this.tracker;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Get Tracker Params
        piwikParams = getResources().getStringArray(R.array.piwik_param);

        // Init Parameter
        this.init();

        // Debug WebView
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            // On API 19 and above, debuggable builds enable remote debugging for every WebView in
            // the process. The method does not exist below KitKat.
            WebView.setWebContentsDebuggingEnabled(true);
        }

        // Preload context to be holder
        AppContextHolder.getInstance().context = getApplicationContext();

        // Insert User-Agent that will be used for every request
        OkHttpClient config = GatewayImpl.getInstance().getClient();
        // The client comes from a shared singleton, so this check keeps at most one
        // UserAgentInterceptor in the chain.
        boolean hasInterceptor = false;
        for (Interceptor interceptor : config.interceptors()) {
            hasInterceptor |= interceptor instanceof UserAgentInterceptor;
        }
        if (!hasInterceptor) {
            // Format: "<http.agent> <package>-<versionName>-<versionCode>". A null system property
            // becomes the text "null".
            String agentData = System.getProperty("http.agent") + " " + DeviceInfo.getPackageName(this) + "-" + DeviceInfo.getVersionName(this) + "-" + DeviceInfo.getVersionCode(this);
            new StringBuilder().append("setUserAgent[").append(agentData).append("]");
            config.interceptors().add(new UserAgentInterceptor(agentData));
        }
    }

    @Override
    public void onLowMemory() {
        super.onLowMemory();
    }

    @Override
    public void onTerminate() {
        super.onTerminate();
    }
}
